package billing;

import ad.bid.InventoryRequest;

import java.util.HashMap;

/**
 * The extras an RTB adapter reports for its bid: a copy of the winning request's bid info (empty
 * while the request holds none).
 */
public final class BillingView extends HashMap<Object, Object> {
    public BillingView(InventoryRequest request) {
        super();
        if (request.getExtras() != null) {
            putAll(request.getExtras());
        }
    }
}
