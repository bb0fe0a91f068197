/*
 * Holds two spending totals and an optional expiration value, which defaults to null. With no
 * @Json names, the property names serve as the JSON keys.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationPurchaseInfo(
    val moneySpentInRequestedApp: Double,
    val moneySpentInAllApps: Double,
    val subscriptionExpirationDate: Long? = null
)
