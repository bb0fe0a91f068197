// Stand-in for JW Player's MediaSource, which no registry serves: one source of a playlist item
// (file, label, default flag, DRM block, type, HTTP headers).
package com.jwplayer.pub.api.media.playlists;

import app.media.MediaSourceBuilder;

import java.util.HashMap;

import org.json.JSONObject;

public class MediaSource {
    public final String b;
    public final String c;
    public final boolean d;
    public final JSONObject e;
    public final int f;
    public final HashMap g;

    public MediaSource(MediaSourceBuilder builder) {
        b = builder.file;
        c = builder.label;
        d = builder.isDefault;
        e = builder.drm;
        f = builder.type;
        g = builder.httpHeaders;
    }
}
