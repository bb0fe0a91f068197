/*
 * Converts AntiAddiction to and from JSON. Each list goes to a Moshi list adapter built from
 * Types.newParameterizedType, which parses elements with the element type's adapter. fromJson
 * accepts keys in any order and skips unknown ones. It requires both lists to be present and
 * non-null, but an empty array is accepted and yields an empty list.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AntiAddictionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AntiAddiction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ageGroupType", "modes")

    /**
     * The parameterized List type lets Moshi resolve the AgeGroupType element adapter, so each
     * array element is parsed as a full AgeGroupType object.
     */
    private val listOfAgeGroupTypeAdapter: JsonAdapter<List<AgeGroupType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AgeGroupType::class.java),
            emptySet(), "ageGroupType")

    private val listOfAntiAddictionModeAdapter: JsonAdapter<List<AntiAddictionMode>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            AntiAddictionMode::class.java), emptySet(), "modes")

    /**
     * Capacity 35 is the exact length of "GeneratedJsonAdapter(AntiAddiction)".
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AntiAddiction").append(')')
    }

    public override fun fromJson(reader: JsonReader): AntiAddiction {
        var ageGroupType: List<AgeGroupType>? = null
        var modes: List<AntiAddictionMode>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null array fails here, but [] passes as an empty list.
                0 -> ageGroupType = listOfAgeGroupTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ageGroupType", "ageGroupType", reader)

                1 -> modes = listOfAntiAddictionModeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("modes", "modes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ageGroupType":[]} leaves modes null and throws missingProperty for modes.
        return AntiAddiction(
            ageGroupType = ageGroupType ?: throw Util.missingProperty("ageGroupType",
                    "ageGroupType", reader),
            modes = modes ?: throw Util.missingProperty("modes", "modes", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: AntiAddiction?) {
        // Null is refused rather than written; a caller that wants JSON null wraps this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The lists are written as ageGroupType, then modes, whatever order the input used.
        writer.name("ageGroupType")
        listOfAgeGroupTypeAdapter.toJson(writer, value.ageGroupType)
        writer.name("modes")
        listOfAntiAddictionModeAdapter.toJson(writer, value.modes)
        writer.endObject()
    }
}
