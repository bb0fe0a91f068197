/*
 * Two-value visibility flag, PUBLIC or PRIVATE, with getEntries returning a list built once from
 * values().
 */
package com.a11.compliance.core.data.internal.sharedpreferences;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum GroupVisibility {
    PUBLIC,
    PRIVATE;

    private static final ItemList $ENTRIES = ItemLists.of(values());

    public static ItemList getEntries() {
        return $ENTRIES;
    }
}
