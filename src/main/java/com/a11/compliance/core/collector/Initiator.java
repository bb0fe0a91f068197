/*
 * Lists five reasons a collection can start, each with a fixed string tag read through getTag;
 * getEntries returns a list built once from values() at class load.
 */
package com.a11.compliance.core.collector;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum Initiator {
    PREFERENCE_SETTINGS("preference-settings"),
    INSTALL("fresh-install"),
    INCOMPLETE_COLLECTION("incomplete-collection"),
    LEGISLATION("new-legislation"),
    PREFERENCES_MIGRATION("preferences-migration"),
    ;

    private static final ItemList $ENTRIES = ItemLists.of(values());
    /**
     * Tag text; no two constants share one.
     */
    private final String tag;

    Initiator(String tag) {
        this.tag = tag;
    }

    public static ItemList getEntries() {
        return $ENTRIES;
    }

    public final String getTag() {
        return tag;
    }
}
