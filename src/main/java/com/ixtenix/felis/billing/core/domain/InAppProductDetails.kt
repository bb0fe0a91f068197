/*
 * Holds one in-app product's details for JSON mapping by Moshi; id, type and formattedPrice are
 * required, and only name defaults to null when absent.
 */
package com.ixtenix.felis.billing.core.domain

import app.billing.ProductDescriptor
import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.JsonClass as s_2
@s_2(generateAdapter = true)
data class InAppProductDetails (
	override val id: String,
	override val type: InAppProduct.InAppProductType,

	val formattedPrice: String,
	val price: Double?,

	val formattedIntroductoryPrice: String?,
	val introductoryPrice: Double?,

	val currencyId: String?,

	val name: String? = null
): ProductDescriptor
