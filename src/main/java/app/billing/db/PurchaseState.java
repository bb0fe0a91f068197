/*
 * Enumerates five purchase states, and Moshi's @Json maps each one to a short JSON name that is
 * used in place of the constant name.
 */
package app.billing.db;

import com.squareup.moshi.Json;

import enums.ItemLists;
import enums.ItemList;

public enum PurchaseState {
    
    @Json(name = "e")
    Expired,
    
    @Json(name = "bP")
    BuyPending,
    
    @Json(name = "bC")
    BuyCompleted,
    
    @Json(name = "cBC")
    ConfirmedByConsumer,
    
    @Json(name = "cOS")
    ConfirmedOnStore;

    /**
     * Holds all five constants in declaration order, as values() returns them.
     */
    private static final ItemList entries = ItemLists.of(values());
}
