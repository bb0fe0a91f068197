/*
 * Reads and writes VerificationReceipt as a JSON object with the keys currency and price. Neither
 * field is required: a key that is missing or null leaves that property null, and unknown keys are
 * skipped. toJson always writes both keys.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VerificationReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationReceipt>() {
    /**
     * Index 0 is currency and 1 is price, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "price")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currency")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "price")

    override fun fromJson(reader: JsonReader): VerificationReceipt {
        var currency: String? = null
        var price: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and the last value wins, since each branch simply
            // overwrites its local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currency = stringAdapter.fromJson(reader)
                }
                1 -> {
                    price = doubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return VerificationReceipt(currency, price)
    }

    override fun toJson(writer: JsonWriter, value_: VerificationReceipt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of the text appended below.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(VerificationReceipt)")
    }
}
