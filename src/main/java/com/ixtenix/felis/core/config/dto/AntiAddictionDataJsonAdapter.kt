/*
 * Converts AntiAddictionData to and from JSON objects keyed aGTs and ms, handing each list to the
 * Moshi list adapter for its element type. fromJson reads the keys in any order and skips unknown
 * ones. It throws when aGTs is null or absent, while ms may be null or missing and then stays
 * null. toJson writes both keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AntiAddictionDataJsonAdapter(moshi: Moshi) : JsonAdapter<AntiAddictionData>() {
    /**
     * selectName returns 0 for aGTs and 1 for ms.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aGTs", "ms")

    /**
     * Element parsing is left to whatever adapter Moshi supplies for AgeGroupTypeData.
     */
    private val nullableNullableListOfAgeGroupTypeDataAdapter:
            JsonAdapter<List<AgeGroupTypeData>> =
        moshi.adapter<List<AgeGroupTypeData>>(
            Types.newParameterizedType(
                List::class.java,
                AgeGroupTypeData::class.java
            ), emptySet(), "ageGroupTypes"
        )

    private val nullableNullableListOfAntiAddictionModeDataAdapter:
            JsonAdapter<List<AntiAddictionModeData>?> =
        moshi.adapter<List<AntiAddictionModeData>?>(
            Types.newParameterizedType(
                List::class.java,
                AntiAddictionModeData::class.java
            ), emptySet(), "modes"
        )

    override fun fromJson(reader: JsonReader): AntiAddictionData {
        var tmpAgeGroupTypes: List<AgeGroupTypeData>? = null
        var tmpModes: List<AntiAddictionModeData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null is rejected here; absence is caught only after the
                    // object ends.
                    tmpAgeGroupTypes =
                        (this.nullableNullableListOfAgeGroupTypeDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ageGroupTypes",
                                "aGTs",
                                reader
                            ))
                }
                1 -> {
                    // No null check, because modes is nullable in the data class.
                    tmpModes = this.nullableNullableListOfAntiAddictionModeDataAdapter.fromJson(
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so a missing key is reported only once the whole object has been
        // read; a repeated key keeps its last value.
        val tmpAgeGroupTypes_ = (tmpAgeGroupTypes ?: throw Util.missingProperty(
            "ageGroupTypes",
            "aGTs",
            reader
        ))
        return AntiAddictionData(ageGroupTypes = tmpAgeGroupTypes_, modes = tmpModes)
    }

    override fun toJson(writer: JsonWriter, value: AntiAddictionData?) {
        // Null values throw instead of being written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("aGTs")
        this.nullableNullableListOfAgeGroupTypeDataAdapter.toJson(writer, value.ageGroupTypes)
        writer.name("ms")
        this.nullableNullableListOfAntiAddictionModeDataAdapter.toJson(writer, value.modes)
        writer.endObject()
    }

    /**
     * Fixed description of the adapted class; 39 is its exact length.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(AntiAddictionData)")
    }
}
