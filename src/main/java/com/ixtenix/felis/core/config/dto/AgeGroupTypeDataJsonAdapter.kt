/*
 * Reads and writes AgeGroupTypeData as a JSON object with the keys id, minAge and maxAge, all
 * required. fromJson collects values in nullable locals, skips unknown keys and keeps the last of
 * any duplicates. It builds the object only after the whole JSON object is read, so any missing
 * key or JSON null throws. No default-argument constructor is needed because no property has a
 * default. toJson writes the three keys in the same order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AgeGroupTypeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgeGroupTypeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "minAge", "maxAge")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Adapter for the primitive int, shared by minAge and maxAge.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minAge")

    override fun fromJson(reader: JsonReader): AgeGroupTypeData {
        var id: String? = null
        var minAge: Int? = null
        var maxAge: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id",
                    reader
                )
                // minAge and maxAge are stored as read; no ordering between them is checked here.
                1 -> minAge = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "minAge", "minAge",
                    reader
                )
                2 -> maxAge = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "maxAge", "maxAge",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so when several keys are missing the error names id first,
        // then minAge.
        return AgeGroupTypeData(
            id = id ?: throw missingProperty("id", "id", reader),
            minAge = minAge ?: throw missingProperty("minAge", "minAge", reader),
            maxAge = maxAge ?: throw missingProperty("maxAge", "maxAge", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AgeGroupTypeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("minAge")
        intAdapter.toJson(writer, Integer.valueOf(value.minAge))
        writer.name("maxAge")
        intAdapter.toJson(writer, Integer.valueOf(value.maxAge))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AgeGroupTypeData)"
    }
}
