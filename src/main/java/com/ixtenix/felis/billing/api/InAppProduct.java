package com.ixtenix.felis.billing.api;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A store product; callers use it for the type of product that it is.
 */
public interface InAppProduct {

    @Keep
    enum InAppProductType {
        Consumable,
        NonConsumable,
        Subscription;

        /**
         * Entries are cached once, in declaration order: Consumable, NonConsumable, Subscription.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
