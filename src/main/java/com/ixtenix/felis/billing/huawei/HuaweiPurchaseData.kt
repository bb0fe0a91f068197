/*
 * Holds the subscription ID from Huawei purchase data, serialized with a generated Moshi adapter.
 */
package com.ixtenix.felis.billing.huawei

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HuaweiPurchaseData(
    /**
     * The purchase subscription ID.
     */
    val subscriptionId: String?,
)
