/*
 * Seven regulation constants, DEFAULT last, carry no data; getEntries returns a list built once
 * from values().
 */
package com.a11.compliance.core.data.internal.persistence.model;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum Regulations {
    PIPL,
    GDPR,
    LGPD,
    COPPA,
    CCPA,
    ROTW,
    DEFAULT;

    private static final ItemList $ENTRIES = ItemLists.of(values());

    public static ItemList getEntries() {
        return $ENTRIES;
    }
}
