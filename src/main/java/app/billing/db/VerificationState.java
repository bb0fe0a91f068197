package app.billing.db;

import json.JsonName;

import enums.EntryLists;
import enums.ItemList;

/**
 * Read from an integer column through the converter's fromOrdinalVerificationState.
 */
public enum VerificationState {
    @JsonName(name = "u")
    Unverified,
    @JsonName(name = "v")
    Verified,
    @JsonName(name = "cN")
    ConsumerNotified;

    private static final ItemList $ENTRIES = EntryLists.toEntries(values());
}
