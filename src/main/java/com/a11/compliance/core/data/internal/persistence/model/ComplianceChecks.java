/*
 * Lists thirteen check kinds as plain constants with no extra data; getEntries returns a list
 * built once at class load from values(), which yields them in declaration order.
 */
package com.a11.compliance.core.data.internal.persistence.model;

import androidx.annotation.Keep;

import enums.ItemList;
import enums.ItemLists;

@Keep
public enum ComplianceChecks {
    INTEREST_BASED_ADS,
    IN_APP_PURCHASES,
    RATE_APP,
    THIRD_PARTY_ANALYTICS,
    CONVERSION_TRACKING,
    NON_KIDS_CONTENT,
    THIRD_PARTY_USER_ACCOUNT,
    INTERNAL_USER_DATA_SHARING,
    AGE_LIMIT_PASSED,
    VENDOR_INITIALISATION,
    EXTERNAL_APP_REDIRECTION,
    ADVERTISING_ID_SHARING_ALLOWED,
    SCREEN_RECORDING;

    private static final ItemList $ENTRIES = ItemLists.of(values());

    public static ItemList getEntries() {
        return $ENTRIES;
    }
}
