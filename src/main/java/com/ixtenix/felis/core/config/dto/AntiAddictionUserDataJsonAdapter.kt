/*
 * Converts AntiAddictionUserData to and from JSON objects keyed gPId and uAG, using one String
 * adapter for both. fromJson skips unknown keys and throws on a JSON null or a missing key for
 * either property. toJson writes both keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AntiAddictionUserDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AntiAddictionUserData>() {
    /**
     * uAG maps to ageGroup, so this key does not follow the property name's initials.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gPId", "uAG")

    /**
     * Shared by both properties.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, emptySet(),
            "gapiPlayerId"
        )

    /**
     * Both locals stay null until their key is read; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AntiAddictionUserData {
        var tmpGapiPlayerId: String? = null
        var tmpAgeGroup: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    tmpGapiPlayerId = (this.nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "gapiPlayerId",
                            "gPId", reader
                        ))
                }

                1 -> {
                    tmpAgeGroup = (this.nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ageGroup",
                            "uAG", reader
                        ))
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in order, so when both keys are absent the error names gPId.
        val tmpGapiPlayerId_ = (tmpGapiPlayerId ?: throw Util.missingProperty(
            "gapiPlayerId", "gPId", reader
        ))
        val tmpAgeGroup_ = (tmpAgeGroup ?: throw Util.missingProperty(
            "ageGroup", "uAG", reader
        ))
        return AntiAddictionUserData(gapiPlayerId = tmpGapiPlayerId_, ageGroup = tmpAgeGroup_)
    }

    override fun toJson(writer: JsonWriter, value: AntiAddictionUserData?) {
        // Null values throw rather than being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("gPId")
        this.nullableStringAdapter.toJson(writer, value.gapiPlayerId)
        writer.name("uAG")
        this.nullableStringAdapter.toJson(writer, value.ageGroup)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the fixed text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(AntiAddictionUserData)")
    }
}
