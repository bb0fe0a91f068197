/*
 * Names three preference groups, each pairing a group key with a key prefix, both read through
 * getters; getEntries returns a list built once from values().
 */
package com.a11.compliance.core.data.internal.sharedpreferences;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum SharedPreferenceGroup {
    O7COMPLIANCE("O7Compliance-GROUP_KEY", "O7Compliance"),
    IAB_TCF("IABTCF-GROUP_KEY", "IABTCF_"),
    IAB_US_PRIVACY_STRING("IABUSPrivacyString-GROUP_KEY", "IABUSPrivacy_String");

    private static final ItemList $ENTRIES = ItemLists.of(values());
    /**
     * Each of the three values ends in GROUP_KEY and none is shared.
     */
    private final String key;
    /**
     * Returned unchanged by getKeyStart; unlike key, these values carry no common suffix.
     */
    private final String keyStart;

    private SharedPreferenceGroup(String key, String keyStart) {
        this.key = key;
        this.keyStart = keyStart;
    }

    public static ItemList getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getKeyStart() {
        return this.keyStart;
    }
}
