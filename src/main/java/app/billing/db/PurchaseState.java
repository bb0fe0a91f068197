package app.billing.db;

import json.Json2;

import enums.EntriesFactory;
import enums.ItemList;

/**
 * Values are serialized by these short names, so the names, not the constants, must stay stable.
 */
public enum PurchaseState {
    
    @Json2(name = "e")
    Expired,
    
    @Json2(name = "bP")
    BuyPending,
    
    @Json2(name = "bC")
    BuyCompleted,
    
    @Json2(name = "cBC")
    ConfirmedByConsumer,
    
    @Json2(name = "cOS")
    ConfirmedOnStore;

    private static final ItemList entries = EntriesFactory.toEntries(values());
}
