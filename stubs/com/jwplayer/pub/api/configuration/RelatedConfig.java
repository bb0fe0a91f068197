// Stand-in for JW Player's RelatedConfig, which no registry serves: the related-content feed of a
// player setup: the feed file (b), what happens on complete (c) and on click (d), the autoplay
// countdown in seconds (e, also a()) and the autoplay message (f), as its Builder fills them in.
package com.jwplayer.pub.api.configuration;

public class RelatedConfig {
    public final String b;
    public final String c;
    public final String d;
    public final Integer e;
    public final String f;

    public RelatedConfig(Builder builder) {
        b = builder.file;
        c = builder.onComplete;
        d = builder.onClick;
        e = builder.autoplayTimer;
        f = builder.autoplayMessage;
    }

    /** The autoplay countdown in seconds (null when the setup names none). */
    public Integer a() {
        return e;
    }

    /** The related setup as the JSON reader and the parcel reader fill it in. */
    public static class Builder {
        public String file;
        public String onComplete;
        public String onClick;
        public String autoplayMessage;
        public Integer autoplayTimer;
    }
}
