/*
 * Reads and writes VerificationBody as a flat JSON object with thirteen keys, using the
 * abbreviated names declared on the class. Adapters for String, boolean, long and
 * VerificationProductType are fetched from Moshi once and shared between properties of the same
 * type. fromJson accepts the keys in any order, holds each value in a nullable local and builds
 * the body only after the object closes. Seven properties are required and six strings are
 * optional. toJson writes all thirteen keys in declaration order.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class VerificationBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationBody>() {

    /**
     * Position here is the index selectName returns, so "appId" is 0 and "rFH" is 12. Reordering
     * this list means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("appId",
            "pP",
            "timestamp",
            "id",
            "productId",
            "pT",
            "subscriptionId",
            "price",
            "fP",
            "currency",
            "mCC",
            "pS",
            "rFH")

    /**
     * One adapter serves appId, purchaseToken and productId. The name passed is only the first
     * property it serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "appId")

    /**
     * Serves both promotionalPurchase ("pP") and restoredFromHistory ("rFH"). javaPrimitiveType is
     * never null for Boolean or Long, so the !! here and below cannot fail.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "promotionalPurchase")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "timestamp")

    private val productTypeAdapter: JsonAdapter<VerificationProductType> =
        moshi.adapter(VerificationProductType::class.java, emptySet(), "productType")

    /**
     * This asks for the same String type as stringAdapter. The difference lies only in how
     * fromJson uses the results: they are stored without a null check.
     */
    private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subscriptionId")

    /**
     * Booleans and the Long are also kept as nullable locals, so "not seen yet" can be told apart
     * from false or 0.
     */
    override fun fromJson(reader: JsonReader): VerificationBody {
        var appId: String? = null
        var promotionalPurchase: Boolean? = null
        var timestamp: Long? = null
        var purchaseToken: String? = null
        var productId: String? = null
        var productType: VerificationProductType? = null
        var subscriptionId: String? = null
        var price: String? = null
        var formattedPrice: String? = null
        var currency: String? = null
        var marketplaceCountryCode: String? = null
        var purchaseState: String? = null
        var restoredFromHistory: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key whose value reads back as null fails immediately with its Kotlin
                // and JSON names. A repeated key keeps only the last value.
                0 -> appId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appId",
                    "appId", reader)
                1 -> promotionalPurchase = booleanAdapter.fromJson(reader) ?: throw
                    unexpectedNull("promotionalPurchase", "pP", reader)
                2 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                    "timestamp", reader)
                3 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("purchaseToken", "id", reader)
                4 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
                    "productId", reader)
                // The enum's JSON form is decided by whatever adapter Moshi supplies for
                // VerificationProductType.
                5 -> productType = productTypeAdapter.fromJson(reader) ?: throw unexpectedNull("productType", "pT", reader)
                // The optional fields skip any null check, so an explicit JSON null leaves them
                // null, just as an absent key does.
                6 -> subscriptionId = optionalStringAdapter.fromJson(reader)
                7 -> price = optionalStringAdapter.fromJson(reader)
                8 -> formattedPrice = optionalStringAdapter.fromJson(reader)
                9 -> currency = optionalStringAdapter.fromJson(reader)
                10 -> marketplaceCountryCode = optionalStringAdapter.fromJson(reader)
                11 -> purchaseState = optionalStringAdapter.fromJson(reader)
                12 -> restoredFromHistory = booleanAdapter.fromJson(reader) ?: throw
                    unexpectedNull("restoredFromHistory", "rFH", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader in step for the next
                    // member. Keys that are not in options are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared throw missingProperty here. For example, a body
        // without "rFH" fails for restoredFromHistory, while one without "price" is built with
        // price null.
        return VerificationBody(
            appId = appId ?: throw missingProperty("appId", "appId", reader),
            promotionalPurchase = promotionalPurchase ?: throw missingProperty("promotionalPurchase", "pP", reader),
            timestamp = timestamp ?: throw missingProperty("timestamp",
                "timestamp", reader),
            purchaseToken = purchaseToken ?: throw missingProperty("purchaseToken", "id",
                reader),
            productId = productId ?: throw missingProperty("productId", "productId",
                reader),
            productType = productType ?: throw missingProperty("productType", "pT", reader),
            subscriptionId = subscriptionId,
            price = price,
            formattedPrice = formattedPrice,
            currency = currency,
            marketplaceCountryCode = marketplaceCountryCode,
            purchaseState = purchaseState,
            restoredFromHistory = restoredFromHistory ?: throw missingProperty("restoredFromHistory", "rFH", reader)
        )
    }

    /**
     * A null body is refused. Wrapping this adapter in nullSafe() is the way to allow null values.
     */
    override fun toJson(writer: JsonWriter, value_: VerificationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("pP")
        booleanAdapter.toJson(writer, value_.promotionalPurchase)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("id")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("pT")
        productTypeAdapter.toJson(writer, value_.productType)
        writer.name("subscriptionId")
        // The optional fields are written through the same key-then-value calls as the required
        // ones, and their null values are passed on unchanged.
        optionalStringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("price")
        optionalStringAdapter.toJson(writer, value_.price)
        writer.name("fP")
        optionalStringAdapter.toJson(writer, value_.formattedPrice)
        writer.name("currency")
        optionalStringAdapter.toJson(writer, value_.currency)
        writer.name("mCC")
        optionalStringAdapter.toJson(writer, value_.marketplaceCountryCode)
        writer.name("pS")
        optionalStringAdapter.toJson(writer, value_.purchaseState)
        writer.name("rFH")
        booleanAdapter.toJson(writer, value_.restoredFromHistory)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VerificationBody")
            .append(')')
    }
}
