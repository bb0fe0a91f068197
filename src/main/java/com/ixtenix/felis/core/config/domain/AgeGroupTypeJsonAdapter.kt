/*
 * Reads and writes AgeGroupType JSON objects, in which id, minAge and maxAge must all be present
 * and non-null. Keys are matched against options in any order and their values are held in
 * nullable locals. The object is built only after endObject, and other keys are skipped.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AgeGroupTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgeGroupType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "minAge", "maxAge")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * One Int adapter serves both minAge and maxAge.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "minAge")

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(AgeGroupType)".
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AgeGroupType").append(')')
    }

    public override fun fromJson(reader: JsonReader): AgeGroupType {
        var id: String? = null
        var minAge: Int? = null
        var maxAge: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null gives unexpectedNull here, while an absent key gives missingProperty
                // after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                // Any int is accepted and nothing compares the bounds, so minAge 12 with maxAge 8
                // still parses.
                1 -> minAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAge",
                        "minAge", reader)

                2 -> maxAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAge",
                        "maxAge", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","minAge":12} leaves maxAge null and throws missingProperty for
        // maxAge.
        return AgeGroupType(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            minAge = minAge ?: throw Util.missingProperty("minAge", "minAge", reader),
            maxAge = maxAge ?: throw Util.missingProperty("maxAge", "maxAge", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: AgeGroupType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("minAge")
        intAdapter.toJson(writer, value.minAge)
        writer.name("maxAge")
        intAdapter.toJson(writer, value.maxAge)
        writer.endObject()
    }
}
