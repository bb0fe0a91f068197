/*
 * Holds a required price amount and currency id for JSON mapping by Moshi.
 */
package com.ixtenix.felis.billing.core.domain

import billing.PurchasePrice
import com.squareup.moshi.JsonClass as s_2
@s_2(generateAdapter = true)
data class PurchasePriceImpl(
	val price: Double,
	val currencyId: String
) : PurchasePrice
