/*
 * Converts PlayIntervalData to and from a JSON object with the keys sH and eH, both required
 * non-null strings handled by one shared String adapter. fromJson skips unrecognised keys. It
 * throws if either value is JSON null, or missing once the object is closed. toJson writes both
 * keys and rejects a null value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayIntervalDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlayIntervalData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sH", "eH")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startHour")
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(PlayIntervalData)") }
    override fun fromJson(reader: JsonReader): PlayIntervalData {
        reader.beginObject()
        var startHour: String? = null
        var endHour: String? = null
        while (reader.hasNext()) {
            // Index 0 is sH and index 1 is eH, in the same order as options. If a key is repeated,
            // the later value wins.
            when (reader.selectName(options)) {
                0 -> startHour = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startHour", "sH", reader)
                1 -> endHour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endHour", "eH", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayIntervalData(
                startHour = startHour ?: throw Util.missingProperty("startHour", "sH", reader),
                endHour = endHour ?: throw Util.missingProperty("endHour", "eH", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayIntervalData?) {
        // This adapter accepts only non-null values. Callers that may pass null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sH")
        stringAdapter.toJson(writer, value.startHour)
        writer.name("eH")
        stringAdapter.toJson(writer, value.endHour)
        writer.endObject()
    }
}
