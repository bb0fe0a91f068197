// Stand-in for JW Player's ImaDaiSettings, which no registry serves: IMA dynamic ad insertion
// settings (video id, CMS id, asset key, API key, stream type, ad tag parameters).
package com.jwplayer.pub.api.media.ads.dai;

import app.streaming.StreamType;

import java.util.HashMap;

public class ImaDaiSettings {
    public String b;
    public String c;
    public String d;
    public String e;
    public StreamType f;
    public HashMap g;

    public ImaDaiSettings() {
    }

    public ImaDaiSettings(String assetKey, StreamType streamType, String apiKey) {
        d = assetKey;
        f = streamType;
        e = apiKey;
    }
}
