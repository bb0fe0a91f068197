package app.billing.db;

import com.squareup.moshi.Json;

import enums.EntryLists;
import enums.ItemList;

/**
 * Read from an integer column through the converter's fromOrdinalVerificationState.
 */
public enum VerificationState {
    @Json(name = "u")
    Unverified,
    @Json(name = "v")
    Verified,
    @Json(name = "cN")
    ConsumerNotified;

    private static final ItemList $ENTRIES = EntryLists.toEntries(values());
}
