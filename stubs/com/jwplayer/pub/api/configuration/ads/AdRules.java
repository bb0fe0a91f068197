// Stand-in for JW Player's AdRules, which no registry serves: the ad rules that an advertising
// config carries (ads.config2 builders hold them as they are given).
package com.jwplayer.pub.api.configuration.ads;

public class AdRules {
}
