/*
 * Holds a purchase verification result whose price and subscription expiration default to null
 * when absent from the JSON.
 */
package com.ixtenix.felis.billing.core.domain

import app.billing.PurchaseVerificationData
import com.squareup.moshi.JsonClass as s_2
@s_2(generateAdapter = true)
data class PurchaseVerificationDataImpl (
	val isValid: Boolean,
	override val purchasePrice: PurchasePriceImpl? = null,
	val subscriptionExpirationDate: Long? = null
) : PurchaseVerificationData
