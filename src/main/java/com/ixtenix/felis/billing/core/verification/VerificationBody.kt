/*
 * Describes one purchase as a single JSON object for verification, with several keys abbreviated,
 * such as "pP", "id", "pT" and "rFH". When read, every non-null property must be present, while
 * the nullable strings may be absent or null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationBody(
    @Json(name = "appId")
    val appId: String,

    @Json(name = "pP")
    val promotionalPurchase: Boolean,

    @Json(name = "timestamp")
    val timestamp: Long,

    @Json(name = "id")
    val purchaseToken: String,

    @Json(name = "productId")
    val productId: String,

    @Json(name = "pT")
    val productType: VerificationProductType,

    @Json(name = "subscriptionId")
    val subscriptionId: String?,

    @Json(name = "price")
    val price: String?,

    // Formatted price
    @Json(name = "fP")
    val formattedPrice: String?,

    @Json(name = "currency")
    val currency: String?,

    @Json(name = "mCC")
    val marketplaceCountryCode: String?,

    @Json(name = "pS")
    val purchaseState: String?,

    @Json(name = "rFH")
    val restoredFromHistory: Boolean
) {
    /**
     * The empty companion object lets extension functions be declared on
     * VerificationBody.Companion.
     */
    companion object
}
