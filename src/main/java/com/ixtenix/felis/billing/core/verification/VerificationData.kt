/*
 * Pairs required purchase information ("pI") with an optional receipt ("r") for Moshi
 * serialization.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationData(
    @Json(name = "pI") val purchaseInfo: VerificationPurchaseInfo,
    @Json(name = "r") val receipt: VerificationReceipt?
)
