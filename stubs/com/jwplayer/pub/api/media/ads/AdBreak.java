// Stand-in for JW Player's AdBreak, which no registry serves: one break of an ad schedule
// (its offset: "pre", "post" or a time; its ad tag URLs; its custom ad tag parameters).
package com.jwplayer.pub.api.media.ads;

import ads.AdBreakBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdBreak {
    private final String offset;
    public final List<String> b;
    public final HashMap<String, String> f;

    public AdBreak(AdBreakBuilder builder) {
        offset = builder.offset;
        b = builder.tags != null ? builder.tags : new ArrayList<>();
        f = builder.customParams;
    }

    public String a() {
        return offset;
    }
}
