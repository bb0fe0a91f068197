/*
 * Converts VerificationData to and from a two-key JSON object. It delegates "pI" to a
 * VerificationPurchaseInfo adapter and "r" to a VerificationReceipt adapter, both fetched from
 * Moshi at construction. fromJson accepts the keys in either order and skips unknown ones. It
 * requires "pI" to be present and non-null, but lets "r" be absent or null. toJson writes "pI" and
 * then "r".
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class VerificationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationData>() {

    /**
     * "pI" maps to index 0 and "r" to index 1, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("pI",
            "r")

    private val purchaseInfoAdapter: JsonAdapter<VerificationPurchaseInfo> =
        moshi.adapter(VerificationPurchaseInfo::class.java, emptySet(), "purchaseInfo")

    /**
     * This adapter is declared as nullable because the receipt property is nullable. Its results
     * are never null-checked.
     */
    private val receiptAdapter: JsonAdapter<VerificationReceipt?> =
        moshi.adapter(VerificationReceipt::class.java, emptySet(), "receipt")

    override fun fromJson(reader: JsonReader): VerificationData {
        var purchaseInfo: VerificationPurchaseInfo? = null
        var receipt: VerificationReceipt? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchaseInfo = purchaseInfoAdapter.fromJson(reader) ?: throw
                    unexpectedNull("purchaseInfo", "pI", reader)
                // A missing key and an explicit null both leave receipt null.
                1 -> receipt = receiptAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only purchaseInfo is checked here. For example, {"r":{...}} alone throws missingProperty
        // for purchaseInfo.
        return VerificationData(
            purchaseInfo = purchaseInfo ?: throw missingProperty("purchaseInfo", "pI", reader),
            receipt = receipt
        )
    }

    /**
     * Nested objects are written by their own adapters between this adapter's beginObject and
     * endObject calls.
     */
    override fun toJson(writer: JsonWriter, value_: VerificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pI")
        purchaseInfoAdapter.toJson(writer, value_.purchaseInfo)
        writer.name("r")
        receiptAdapter.toJson(writer, value_.receipt)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VerificationData").append(')')
    }
}
