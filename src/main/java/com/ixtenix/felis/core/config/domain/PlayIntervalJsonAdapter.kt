/*
 * Reads and writes PlayInterval as a JSON object with two required long fields, startTimestamp and
 * endTimestamp. fromJson collects both in one pass and skips any other keys. It builds the
 * interval only after the closing brace, because the keys may come in either order. toJson writes
 * both fields in declaration order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
class PlayIntervalJsonAdapter(moshi: Moshi) : JsonAdapter<PlayInterval>() {
    private val options = Options.of("startTimestamp", "endTimestamp")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "startTimestamp")

    /**
     * 34 is the exact length of GeneratedJsonAdapter(PlayInterval): 21 for the prefix, 12 for the
     * name and 1 for the parenthesis.
     */
    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("PlayInterval")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PlayInterval {
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, while a key that never appears fails only
                    // after the loop, as a missing property. When a key repeats, its last value is
                    // kept.
                    startTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("startTimestamp", "startTimestamp", reader)
                }
                1 -> {
                    endTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("endTimestamp", "endTimestamp", reader)
                }
                -1 -> {
                    // UNKNOWN NAME, SKIP IT
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The values are used as read, and the two are not compared, so an end earlier than the
        // start is accepted unchanged.
        return PlayInterval(
            startTimestamp ?: throw missingProperty("startTimestamp", "startTimestamp", reader),
            endTimestamp ?: throw missingProperty("endTimestamp", "endTimestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayInterval?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimestamp")
        longAdapter.toJson(writer, value.startTimestamp)

        writer.name("endTimestamp")
        longAdapter.toJson(writer, value.endTimestamp)

        writer.endObject()
    }
}
