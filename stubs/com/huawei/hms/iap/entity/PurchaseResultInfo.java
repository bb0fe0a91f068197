// Stand-in for Huawei HMS In-App Purchases (not served): what the purchase screen answered.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    /** The user left the purchase screen without paying. */
    public static final int CANCELED = 60000;
    /** The product is not owned, so there is nothing to consume. */
    public static final int NOT_OWNED = 60052;

    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
