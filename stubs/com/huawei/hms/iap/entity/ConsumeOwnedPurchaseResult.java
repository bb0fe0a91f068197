// Stand-in for Huawei HMS In-App Purchases (not served): the answer to a consume.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
