package com.ixtenix.felis.billing.core.domain

import app.billing.PurchaseVerificationData
import com.squareup.moshi.JsonClass
/**
 * Only purchasePrice and subscriptionExpirationDate have defaults. The adapter tracks them as mask
 * bits 1 and 2.
 */
@JsonClass(generateAdapter = true)
data class PurchaseVerificationDataImpl (
	val isValid: Boolean,
	override val purchasePrice: PurchasePriceImpl? = null,
	val subscriptionExpirationDate: Long? = null
) : PurchaseVerificationData
