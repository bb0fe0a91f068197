/*
 * Maps Rewarded to and from a JSON object whose only known key, loadFailDelay, is a required long.
 * Other keys are skipped when reading, and only that key is written back.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
class RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Rewarded>() {
    private val options = Options.of("loadFailDelay")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "loadFailDelay")

    /**
     * 30 is the exact length of GeneratedJsonAdapter(Rewarded): 21 for the prefix, 8 for the name
     * and 1 for the parenthesis.
     */
    override fun toString() = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Rewarded")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Rewarded {
        var loadFailDelay: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws unexpectedNull here, while an empty object {} throws
                    // missingProperty after the loop. When the key repeats, its last value wins.
                    loadFailDelay = longAdapter.fromJson(reader) ?: throw unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                }
                -1 -> {
                    // UNKNOWN NAME, SKIP IT
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Rewarded(
            loadFailDelay ?: throw missingProperty("loadFailDelay", "loadFailDelay", reader)
        )
    }

    /**
     * Refuses a null Rewarded. Otherwise it writes exactly one key, so output such as
     * {"loadFailDelay":5000} reads back as an equal value.
     */
    override fun toJson(writer: JsonWriter, value: Rewarded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadFailDelay")
        longAdapter.toJson(writer, value.loadFailDelay)

        writer.endObject()
    }
}
