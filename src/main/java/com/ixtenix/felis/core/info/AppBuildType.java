/*
 * Build types the app can report, with UNKNOWN first at ordinal zero; getEntries returns the
 * cached EnumEntries list.
 */
package com.ixtenix.felis.core.info;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AppBuildType {
    UNKNOWN,
    DEBUG,
    PROD,
    RELEASE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
