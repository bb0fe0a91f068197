/*
 * Maps PurchaseVerificationDataImpl to and from a JSON object keyed iV, pP and sED. fromJson reads
 * isValid as required and records in mask0 which of the two defaulted properties were present.
 * When both were present it calls the plain constructor; otherwise it uses the reflective
 * default-argument constructor cached in constructorRef. Nested prices go through the
 * PurchasePriceImpl adapter obtained from Moshi.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonWriter as D_2
import com.squareup.moshi.Moshi as L_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader.Options as w_2
import com.squareup.moshi.JsonReader as y
import com.squareup.moshi.internal.Util as e
import java.lang.reflect.Constructor

class PurchaseVerificationDataImplJsonAdapter(
	moshi: L_2,
) : r_2<PurchaseVerificationDataImpl>() {
	private val options: w_2 = w_2.of("iV", "pP", "sED")

	private val booleanAdapter: r_2<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isValid")

	/**
	 * Nested pP objects are read and written by the adapter Moshi supplies for PurchasePriceImpl.
	 */
	private val purchasePriceAdapter: r_2<PurchasePriceImpl?> =
		moshi.adapter(PurchasePriceImpl::class.java, emptySet(), "purchasePrice")

	private val nullableLongAdapter: r_2<Long?> =
		moshi.adapter(Long::class.javaObjectType, emptySet(), "subscriptionExpirationDate")

	@Volatile
	private var constructorRef: Constructor<PurchaseVerificationDataImpl>? = null

	override fun toString(): String =
		buildString(50) {
			append("GeneratedJsonAdapter(PurchaseVerificationDataImpl)")
		}

	override fun fromJson(reader: y): PurchaseVerificationDataImpl {
		reader.beginObject()

		// A set bit tells the synthetic constructor to use that parameter's default value
		var mask0 = -1
		var isValid: Boolean? = null
		var purchasePrice: PurchasePriceImpl? = null
		var subscriptionExpirationDate: Long? = null

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					isValid = booleanAdapter.fromJson(reader)
					if (isValid == null) {
						throw e.unexpectedNull("isValid", "iV", reader)
					}
				}

				1 -> {
					purchasePrice = purchasePriceAdapter.fromJson(reader)
					// 2.inv() clears bit 1, which is purchasePrice's parameter index; a JSON null
					// still clears it and so gives an explicit null.
					mask0 = mask0 and 2.inv()
				}

				2 -> {
					subscriptionExpirationDate = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 4.inv()
				}
			}
		}

		reader.endObject()

		// -7 is -1 with bits 1 and 2 cleared, reached only when both pP and sED were read; reading
		// only pP leaves -3, so the reflective constructor supplies the sED default.
		if (mask0 == -7) {
			return PurchaseVerificationDataImpl(
				isValid = isValid ?: throw e.missingProperty("isValid", "iV", reader),
				purchasePrice = purchasePrice,
				subscriptionExpirationDate = subscriptionExpirationDate,
			)
		}

		// The primitive boolean comes first because isValid is a non-null Boolean, then the int
		// mask and the marker, matching the default-argument constructor's signature.
		val localConstructor =
			constructorRef
				?: PurchaseVerificationDataImpl::class.java
					.getDeclaredConstructor(
						Boolean::class.javaPrimitiveType,
						PurchasePriceImpl::class.java,
						Long::class.javaObjectType,
						Int::class.javaPrimitiveType,
						e.DEFAULT_CONSTRUCTOR_MARKER,
					).also { constructorRef = it }

		// A missing iV still fails on the reflective path, since isValid has no default.
		return localConstructor.newInstance(
			isValid ?: throw e.missingProperty("isValid", "iV", reader),
			purchasePrice,
			subscriptionExpirationDate,
			mask0,
			null,
		)
	}

	override fun toJson(writer: D_2, value: PurchaseVerificationDataImpl?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("iV")
		booleanAdapter.toJson(writer, value.isValid)
		writer.name("pP")
		purchasePriceAdapter.toJson(writer, value.purchasePrice)
		writer.name("sED")
		nullableLongAdapter.toJson(writer, value.subscriptionExpirationDate)
		writer.endObject()
	}
}
