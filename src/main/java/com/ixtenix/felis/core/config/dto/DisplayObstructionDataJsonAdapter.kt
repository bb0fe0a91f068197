/*
 * Converts DisplayObstructionData to and from a JSON object with keys "r" (string) and "t"
 * (boolean). Both fields are required. fromJson throws on an explicit null as soon as that value
 * is read, and on an absent key only after the whole object is consumed, checking "r" before "t".
 * toJson writes both keys in that order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DisplayObstructionDataJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayObstructionData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("r", "t")

    private val rectangleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rectangle")

    /**
     * Uses the primitive boolean adapter, which, unlike the boxed one, rejects JSON null. An
     * explicit null for "t" therefore fails inside this delegate before the unexpectedNull check
     * runs.
     */
    private val transparentAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "transparent")

    override fun fromJson(reader: JsonReader): DisplayObstructionData {
        var rectangle: String? = null
        // Kept as a boxed Boolean so that null can stand for "t not yet seen" during the loop.
        var transparent: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> rectangle = rectangleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rectangle", "r", reader)
                1 -> transparent = transparentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transparent", "t", reader)
            }
        }
        reader.endObject()
        if (rectangle == null) {
            throw Util.missingProperty("rectangle", "r", reader)
        }
        // For example, {"r":"x"} passes the rectangle check and then fails here with
        // missingProperty for "t".
        return if (transparent != null) {
            DisplayObstructionData(rectangle, transparent)
        } else {
            throw Util.missingProperty("transparent", "t", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DisplayObstructionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        rectangleAdapter.toJson(writer, value_.rectangle)
        writer.name("t")
        transparentAdapter.toJson(writer, value_.transparent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DisplayObstructionData)"
}
