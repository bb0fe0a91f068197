/*
 * Pairs each of two modes with a string tag read through getTag, and getEntries returns a list
 * built once from values() when the class loads.
 */
package com.a11.compliance.core.analytics;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum ComplianceMode {
    PROTECTED("protected"),
    /**
     * Its tag is null, so getTag callers must handle null for this constant.
     */
    UNPROTECTED(null),
    ;

    private static final ItemList $ENTRIES = ItemLists.of(values());
    private final String tag;

    ComplianceMode(String tag) {
        this.tag = tag;
    }

    public static ItemList getEntries() {
        return $ENTRIES;
    }

    public final String getTag() {
        return tag;
    }
}
