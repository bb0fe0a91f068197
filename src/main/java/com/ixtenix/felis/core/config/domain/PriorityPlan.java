/*
 * Five content kinds a priority plan can name, in declaration order; getEntries exposes them as a
 * cached EnumEntries list.
 */
package com.ixtenix.felis.core.config.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum PriorityPlan {
    MINI_GAME,
    CP,
    NATIVE_AD,
    APP,
    AD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
