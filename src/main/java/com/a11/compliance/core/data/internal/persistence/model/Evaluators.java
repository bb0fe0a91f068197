/*
 * Four evaluator kinds with no fields; getEntries returns a list built once from values() when the
 * class loads.
 */
package com.a11.compliance.core.data.internal.persistence.model;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum Evaluators {
    AGE,
    TCF_VENDOR_CONSENT,
    CCPA_PRIVACY,
    GADSME_INIT;

    private static final ItemList $ENTRIES = ItemLists.of(values());

    public static ItemList getEntries() {
        return $ENTRIES;
    }
}
