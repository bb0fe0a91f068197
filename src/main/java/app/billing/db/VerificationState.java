/*
 * Lists the three verification states, each read and written by Moshi under a short JSON name.
 */
package app.billing.db;

import com.squareup.moshi.Json;

import enums.ItemLists;
import enums.ItemList;

public enum VerificationState {
    @Json(name = "u")
    Unverified,
    @Json(name = "v")
    Verified,
    @Json(name = "cN")
    ConsumerNotified;

    private static final ItemList $ENTRIES = ItemLists.of(values());
}
