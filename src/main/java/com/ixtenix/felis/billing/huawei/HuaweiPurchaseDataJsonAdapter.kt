/*
 * Reads and writes HuaweiPurchaseData as a JSON object with a single key, subscriptionId, and
 * passes the value to Moshi's String adapter. Reading skips unknown keys and leaves the ID null
 * when the key is missing. Writing always emits the key.
 */
package com.ixtenix.felis.billing.huawei

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class HuaweiPurchaseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HuaweiPurchaseData>() {
    /**
     * selectName returns 0 for subscriptionId and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "subscriptionId")

    override fun fromJson(reader: JsonReader): HuaweiPurchaseData {
        // Stays null when the object lacks the key.
        var subscriptionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriptionId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HuaweiPurchaseData(
            subscriptionId = subscriptionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: HuaweiPurchaseData?) {
        // A null value is rejected, so callers that may pass null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.endObject()
    }

    /**
     * The capacity of 40 only pre-sizes the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("HuaweiPurchaseData")
        append(')')
    }
}
