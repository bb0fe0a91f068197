/*
 * Converts GWImpression to and from its short-keyed JSON object with Moshi. The field adapters are
 * built once from the Moshi instance in the constructor. fromJson matches each key by its index in
 * options, fills local nullable holders, then builds the object. toJson writes all five keys in a
 * fixed order.
 */
package com.ixtenix.felis.ixbenia.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GWImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GWImpression>() {
    /**
     * The order of these keys sets the index selectName returns: 0 is s, 1 cP, 2 id, 3 lx, 4 ly,
     * so reordering them breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s", "cP", "id",
            "lx", "ly")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "signature")

    private val itemIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "itemId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "rowId")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GWImpression").append(')')
    }

    override fun fromJson(reader: JsonReader): GWImpression {
        var signature: String? = null
        var cP: String? = null
        var itemId: String? = null
        var rowId: Int? = null
        var columnId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> signature = nullableStringAdapter.fromJson(reader)
                1 -> cP = nullableStringAdapter.fromJson(reader)
                // A JSON null for id, lx or ly throws at once, unlike s and cP, whose nulls are
                // kept as they are.
                2 -> itemId = itemIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "id", reader)
                3 -> rowId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rowId",
                        "lx", reader)
                4 -> columnId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnId",
                        "ly", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its holder null and throws missingProperty;
        // for example {"id":"a","lx":1} fails on columnId.
        return GWImpression(
            signature = signature,
            payload = cP,
            itemId = itemId ?: throw Util.missingProperty("itemId", "id", reader),
            rowId = rowId ?: throw Util.missingProperty("rowId", "lx", reader),
            columnId = columnId ?: throw Util.missingProperty("columnId", "ly",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GWImpression?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        nullableStringAdapter.toJson(writer, value_.signature)
        writer.name("cP")
        nullableStringAdapter.toJson(writer, value_.payload)
        writer.name("id")
        itemIdAdapter.toJson(writer, value_.itemId)
        writer.name("lx")
        intAdapter.toJson(writer, value_.rowId)
        writer.name("ly")
        intAdapter.toJson(writer, value_.columnId)
        writer.endObject()
    }
}
