package com.jwplayer.api.parcel;

/**
 * Stand-in for JW Player's IMA SDK settings of a player's ads config (the SDK is not served):
 * the publisher-provided id (c), the most redirects followed (d), the language (e), and the
 * player type (g) and version (h) reported to IMA.
 */
public class d_2 {
    public String c;
    public int d;
    public String e;
    public String g;
    public String h;
}
