package com.ixtenix.felis.billing.core.domain

import billing.PurchasePrice
import com.squareup.moshi.JsonClass
/**
 * Serialized under the short keys "p" and "cI". Neither field may be null or missing when parsed.
 */
@JsonClass(generateAdapter = true)
data class PurchasePriceImpl(
	val price: Double,
	val currencyId: String
) : PurchasePrice
