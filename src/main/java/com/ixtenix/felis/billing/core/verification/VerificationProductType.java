package com.ixtenix.felis.billing.core.verification;

import androidx.annotation.Keep;

import ec.o_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum VerificationProductType {
    @o_2(name = "subscription")
    SUBSCRIPTION,
    @o_2(name = "oneTimePurchase")
    ONE_TIME_PURCHASE;

    /**
     * Entries keep declaration order: SUBSCRIPTION is ordinal 0, ONE_TIME_PURCHASE ordinal 1.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
