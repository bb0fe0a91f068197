/*
 * Product kinds for purchase verification. Moshi reads and writes them as "subscription" and
 * "oneTimePurchase" through @Json rather than by constant name, and getEntries returns the cached
 * entries.
 */
package com.ixtenix.felis.billing.core.verification;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum VerificationProductType {
    @Json(name = "subscription")
    SUBSCRIPTION,
    @Json(name = "oneTimePurchase")
    ONE_TIME_PURCHASE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
