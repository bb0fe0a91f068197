/*
 * Two layout unit kinds, video and icons, with a Kotlin EnumEntries list cached once at class
 * load.
 */
package com.ixtenix.felis.core.config.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum LayoutUnitType {
    VIDEO,
    ICONS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
