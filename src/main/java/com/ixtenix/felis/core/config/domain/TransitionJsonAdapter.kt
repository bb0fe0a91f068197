/*
 * Converts Transition to and from a JSON object with keys from and to, both required non-null
 * strings. Reading walks the object once, keeps the last value seen for each key and skips unknown
 * keys. It builds the Transition only after the object closes, so a missing key or a JSON null
 * ends in an exception. Writing always emits both keys in the same order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TransitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Transition>() {
    /**
     * The indexes 0 and 1 that selectName returns match the when branches below, so reordering
     * these names would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

    override fun fromJson(reader: JsonReader): Transition {
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> from = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "from", "from",
                    reader
                )
                1 -> to = stringAdapter.fromJson(reader) ?: throw unexpectedNull("to", "to", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // must both be skipped to move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Transition(
            from = from ?: throw missingProperty("from", "from", reader),
            to = to ?: throw missingProperty("to", "to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Transition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Transition)"
    }
}
