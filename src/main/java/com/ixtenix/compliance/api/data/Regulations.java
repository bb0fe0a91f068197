/*
 * Lists the privacy regulations the compliance code can select, plus ROTW and DEFAULT, with a
 * cached Kotlin EnumEntries view of all seven constants.
 */
package com.ixtenix.compliance.api.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum Regulations {
    PIPL,
    GDPR,
    LGPD,
    COPPA,
    CCPA,
    ROTW,
    DEFAULT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
