/*
 * Lists the two RTB impression kinds, banner and video. getEntries returns a Kotlin EnumEntries
 * list that is built once from values() and keeps declaration order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum RtbRequestImpressionTypes {
    BANNER,
    VIDEO;

    private static final EnumEntries<RtbRequestImpressionTypes> entries = EnumEntriesKt.enumEntries(values());

    private RtbRequestImpressionTypes() {
    }

    public static EnumEntries<RtbRequestImpressionTypes> getEntries() {
        return entries;
    }
}
