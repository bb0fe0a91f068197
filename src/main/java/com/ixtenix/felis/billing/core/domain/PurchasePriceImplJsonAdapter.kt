/*
 * Reads and writes PurchasePriceImpl as a JSON object with the short keys p for price and cI for
 * currencyId. Both keys are required: a JSON null throws unexpectedNull inside the loop, and an
 * absent key throws missingProperty at construction. Because neither property has a default, no
 * mask or reflective constructor is needed.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonWriter as D_2
import com.squareup.moshi.Moshi as L_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader.Options as w_2
import com.squareup.moshi.JsonReader as y
import com.squareup.moshi.internal.Util as e

class PurchasePriceImplJsonAdapter(
	moshi: L_2,
) : r_2<PurchasePriceImpl>() {
	/**
	 * Index 0 is p and index 1 is cI, matching the when branches below.
	 */
	private val options: w_2 = w_2.of("p", "cI")

	/**
	 * Uses the primitive double type because price is non-null.
	 */
	private val doubleAdapter: r_2<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "price")

	private val stringAdapter: r_2<String> = moshi.adapter(String::class.java, emptySet(), "currencyId")

	override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(PurchasePriceImpl)") }

	override fun fromJson(reader: y): PurchasePriceImpl {
		reader.beginObject()

		var price: Double? = null
		var currencyId: String? = null

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// An object using full property names, such as {"price": 1.0}, lands here and
					// then fails because p is missing.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					val value = doubleAdapter.fromJson(reader)
					if (value == null) {
						throw e.unexpectedNull("price", "p", reader)
					} else {
						price = value
					}
				}

				1 -> {
					val value = stringAdapter.fromJson(reader)
					if (value == null) {
						throw e.unexpectedNull("currencyId", "cI", reader)
					} else {
						currencyId = value
					}
				}
			}
		}

		reader.endObject()
		return PurchasePriceImpl(
			price = price ?: throw e.missingProperty("price", "p", reader),
			currencyId = currencyId ?: throw e.missingProperty("currencyId", "cI", reader),
		)
	}

	override fun toJson(writer: D_2, value: PurchasePriceImpl?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("p")
		doubleAdapter.toJson(writer, value.price)
		writer.name("cI")
		stringAdapter.toJson(writer, value.currencyId)
		writer.endObject()
	}
}
