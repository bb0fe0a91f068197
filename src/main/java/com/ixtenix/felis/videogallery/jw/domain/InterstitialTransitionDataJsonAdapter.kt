/*
 * Converts InterstitialTransitionData to and from a JSON object with the keys f and t, both of
 * which are required strings. One string adapter serves both fields. fromJson accepts the keys in
 * any order and skips unknown ones. It builds the object only if both keys were seen with non-null
 * values; a repeated key keeps its last value.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class InterstitialTransitionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<InterstitialTransitionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("f", "t")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "from")

    override fun fromJson(reader: JsonReader): InterstitialTransitionData {
        reader.beginObject()
        var from: String? = null
        var to: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value for f is rejected here. A missing f is rejected later, when the
                    // object is built.
                    from = stringAdapter.fromJson(reader) ?: throw unexpectedNull("from", "f",
                        reader)
                }

                1 -> {
                    to = stringAdapter.fromJson(reader) ?: throw unexpectedNull("to", "t", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"f":"a"} arrives here with to still null and throws a missing-property
        // error that names t.
        return InterstitialTransitionData(
            from = from ?: throw missingProperty("from", "f", reader),
            to = to ?: throw missingProperty("to", "t", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InterstitialTransitionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("f")
        stringAdapter.toJson(writer, value_.from)
        writer.name("t")
        // Both values are written in the fixed order f then t.
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    /**
     * The capacity of 48 is exactly the length of the text appended.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(InterstitialTransitionData)")
    }
}
