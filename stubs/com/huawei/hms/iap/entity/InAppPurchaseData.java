// Stand-in for Huawei HMS In-App Purchases (not served): a purchase record, read from the store's JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public String getProductId() {
        return json.optString("productId", null);
    }

    public String getOrderID() {
        return json.optString("orderId", null);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }

    public String getSubscriptionId() {
        return json.optString("subscriptionId", null);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public boolean isSubValid() {
        return json.optBoolean("subIsvalid", false);
    }
}
