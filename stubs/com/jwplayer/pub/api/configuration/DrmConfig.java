// Stand-in for JW Player's DrmConfig, which no registry serves: the Widevine licence URL (b) and the
// offline key set id (c).
package com.jwplayer.pub.api.configuration;

public class DrmConfig {
    public String b;
    public byte[] c;
}
