// Stand-in for JW Player's AdRules, which no registry serves: the ad rules that an advertising
// config carries (ads.config2 builders hold them as they are given): the first item an ad plays on
// (startOn), then every how many items (frequency), the least seconds between ads (timeBetweenAds)
// and whether seeking past a break plays it ("pre") or not ("none") (startOnSeek).
package com.jwplayer.pub.api.configuration.ads;

public class AdRules {
    public final Integer startOn;
    public final Integer frequency;
    public final Integer timeBetweenAds;
    public final String startOnSeek;

    public AdRules() {
        this(new Builder());
    }

    public AdRules(Builder builder) {
        startOn = builder.startOn;
        frequency = builder.frequency;
        timeBetweenAds = builder.timeBetweenAds;
        startOnSeek = builder.startOnSeek;
    }

    /** The rules as the advertising JSON reader fills them in. */
    public static class Builder {
        public Integer startOn;
        public Integer frequency;
        public Integer timeBetweenAds;
        public String startOnSeek;
    }
}
