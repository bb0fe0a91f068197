/*
 * Identifiers for seven external analytics trackers, matched by constant name; getEntries returns
 * a Kotlin EnumEntries list built once from values().
 */
package com.ixtenix.felis.core.analytics.tracker.external;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ExternalTrackerId {
    AppsFlyer,
    Firebase,
    Singular,
    HuaweiAnalytics,
    TiktokApplog,
    TiktokDatalink,
    TrackingIO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
