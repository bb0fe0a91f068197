/*
 * Converts InAppProductDetails to and from a JSON object. fromJson matches each key against
 * options and reads its value with the adapter for that property's type, while mask0 records
 * whether name was seen. It then builds the object through the plain constructor, or through a
 * reflective default-argument constructor cached in constructorRef when name was absent. toJson
 * writes all eight properties back under the same keys.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.JsonWriter as D_2
import com.squareup.moshi.Moshi as L_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader.Options as w_2
import com.squareup.moshi.JsonReader as y
import com.squareup.moshi.internal.Util as e
import java.lang.reflect.Constructor

class InAppProductDetailsJsonAdapter(
	moshi: L_2,
) : r_2<InAppProductDetails>() {
	/**
	 * selectName returns a key's index in this list, or -1 for any other key, so this order fixes
	 * the branch numbers in fromJson.
	 */
	private val options: w_2 = w_2.of(
		"id", "type", "formattedPrice", "price", "formattedIntroductoryPrice",
		"introductoryPrice", "currencyId", "name",
	)

	private val stringAdapter: r_2<String> =
		moshi.adapter(String::class.java, emptySet(), "id")

	private val typeAdapter: r_2<InAppProduct.InAppProductType> =
		moshi.adapter(InAppProduct.InAppProductType::class.java, emptySet(), "type")

	/**
	 * The boxed Double type lets price and introductoryPrice be null, and this one adapter serves
	 * both fields.
	 */
	private val doubleAdapter: r_2<Double?> =
		moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

	private val nullableStringAdapter: r_2<String?> =
		moshi.adapter(String::class.java, emptySet(), "formattedIntroductoryPrice")

	/**
	 * Cached after the first reflective lookup; Volatile makes the reference visible across
	 * threads, and a race only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<InAppProductDetails>? = null

	override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(InAppProductDetails)") }

    override fun fromJson(reader: y): InAppProductDetails {
		reader.beginObject()

		var id: String? = null
		var type: InAppProduct.InAppProductType? = null
		var formattedPrice: String? = null
		var price: Double? = null
		var formattedIntroductoryPrice: String? = null
		var introductoryPrice: Double? = null
		var currencyId: String? = null
		var name: String? = null

		// A set bit tells the synthetic constructor to use that parameter's default value
		var mask0 = -1

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Skipping both the name and the value keeps the reader aligned on the next
					// key.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					id = stringAdapter.fromJson(reader)
					// A JSON null for a required field fails here, while a missing key is caught
					// only after the loop.
					if (id == null) throw e.unexpectedNull("id", "id", reader)
				}

				1 -> {
					type = typeAdapter.fromJson(reader)
					if (type == null) throw e.unexpectedNull("type", "type", reader)
				}

				2 -> {
					formattedPrice = stringAdapter.fromJson(reader)
					if (formattedPrice == null) throw e.unexpectedNull("formattedPrice", "formattedPrice", reader)
				}

				3 -> {
					// There is no null check because price may be null; if the key is absent it
					// stays null, since the property has no default.
					price = doubleAdapter.fromJson(reader)
				}

				4 -> {
					formattedIntroductoryPrice = nullableStringAdapter.fromJson(reader)
				}

				5 -> {
					introductoryPrice = doubleAdapter.fromJson(reader)
				}

				6 -> {
					currencyId = nullableStringAdapter.fromJson(reader)
				}

				7 -> {
					name = nullableStringAdapter.fromJson(reader)
					// -0x81 has every bit set except bit 7, which is name's parameter index, so
					// clearing it marks an explicit value as read, even a JSON null.
					mask0 = mask0 and -0x81
				}
			}
		}

		reader.endObject()

		// mask0 equals -0x81 only when name was present; JSON lacking name leaves mask0 at -1,
		// which takes the reflective path so name gets its null default.
		return if (mask0 == -0x81) {
			@Suppress("UNCHECKED_CAST")
			InAppProductDetails(
					id = id ?: throw e.missingProperty("id", "id", reader),
					type = type ?: throw e.missingProperty("type", "type", reader),
					formattedPrice = formattedPrice
							?: throw e.missingProperty("formattedPrice", "formattedPrice", reader),
					price = price,
					formattedIntroductoryPrice = formattedIntroductoryPrice,
					introductoryPrice = introductoryPrice,
					currencyId = currencyId,
					name = name
			)
		} else {
			// The parameter list mirrors the default-argument constructor: the eight properties,
			// then the int mask and the marker type.
			val localConstructor = constructorRef
					?: InAppProductDetails::class.java.getDeclaredConstructor(
							String::class.java,
							InAppProduct.InAppProductType::class.java,
							String::class.java,
							Double::class.javaObjectType,
							String::class.java,
							Double::class.javaObjectType,
							String::class.java,
							String::class.java,
							Integer.TYPE,
							e.DEFAULT_CONSTRUCTOR_MARKER
					).also { constructorRef = it }

			@Suppress("UNCHECKED_CAST")
			localConstructor.newInstance(
					id ?: throw e.missingProperty("id", "id", reader),
					type ?: throw e.missingProperty("type", "type", reader),
					formattedPrice ?: throw e.missingProperty("formattedPrice", "formattedPrice", reader),
					price,
					formattedIntroductoryPrice,
					introductoryPrice,
					currencyId,
					name,
					mask0,
					null
			)
		}
	}

	override fun toJson(writer: D_2, value: InAppProductDetails?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		// Keys are written in the same names fromJson reads, so the output parses back into an
		// equal object.
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.name("type")
		typeAdapter.toJson(writer, value.type)
		writer.name("formattedPrice")
		stringAdapter.toJson(writer, value.formattedPrice)
		writer.name("price")
		doubleAdapter.toJson(writer, value.price)
		writer.name("formattedIntroductoryPrice")
		nullableStringAdapter.toJson(writer, value.formattedIntroductoryPrice)
		writer.name("introductoryPrice")
		doubleAdapter.toJson(writer, value.introductoryPrice)
		writer.name("currencyId")
		nullableStringAdapter.toJson(writer, value.currencyId)
		writer.name("name")
		nullableStringAdapter.toJson(writer, value.name)
		writer.endObject()
	}
}
