/*
 * Reads and writes DisplayObstructionsInfoData as a JSON object whose short keys oA, os and o hold
 * overrideApi, obstructions and orientation. Three child adapters, taken from the Moshi instance
 * at construction, convert the individual values. fromJson gathers each value into a nullable
 * local while walking the keys, then builds the data class only after endObject, and toJson writes
 * the same three keys in a fixed order. All three properties are required and non-null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["unused", "DEPRECATION", "UNCHECKED_CAST"])
class DisplayObstructionsInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayObstructionsInfoData>() {
    /**
     * Each name's index here is the branch number selectName returns in fromJson, so reordering
     * these strings without reordering the when branches would send values into the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "oA",
        "os",
        "o"
    )

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "overrideApi");

    val listAdapter: JsonAdapter<List<DisplayObstructionData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DisplayObstructionData::class.java), emptySet(), "obstructions");

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orientation");

    override fun fromJson(reader: JsonReader): DisplayObstructionsInfoData {
        var overrideApi: Boolean? = null
        var obstructions: List<DisplayObstructionData>? = null
        var orientation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value; an
            // unknown key gives -1, and its whole value, nested or not, is skipped.
            when (reader.selectName(options)) {
                -1 ->
                {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    overrideApi = booleanAdapter.fromJson(reader)
                    if (overrideApi == null) {
                        throw Util.unexpectedNull(
                            "overrideApi",
                            "oA",
                            reader
                        )
                    }
                }
                1 -> {
                    obstructions = listAdapter.fromJson(reader)
                    if (obstructions == null) {
                        throw Util.unexpectedNull(
                            "obstructions",
                            "os",
                            reader
                        )
                    }
                }
                2 -> {
                    orientation = stringAdapter.fromJson(reader)
                    if (orientation == null) {
                        throw Util.unexpectedNull(
                            "orientation",
                            "o",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here as a missing property, separate from the
        // explicit-null error raised inside the loop; for example {"oA":true,"os":[]} fails on
        // orientation.
        return DisplayObstructionsInfoData(
            overrideApi = overrideApi ?: throw Util.missingProperty("overrideApi", "oA", reader),
            obstructions = obstructions ?: throw Util.missingProperty("obstructions", "os", reader),
            orientation = orientation ?: throw Util.missingProperty(
                "orientation",
                "o",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: DisplayObstructionsInfoData?) {
        if (value_ == null) {
            // Only non-null values are written here; a nullSafe() wrapper writes JSON null before
            // this adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oA")
        booleanAdapter.toJson(writer, value_.overrideApi)
        writer.name("os")
        listAdapter.toJson(writer, value_.obstructions)
        writer.name("o")
        stringAdapter.toJson(writer, value_.orientation)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 49 is the exact length of the appended text.
        return buildString(49) {
            append("GeneratedJsonAdapter(DisplayObstructionsInfoData)")
        }
    }
}
