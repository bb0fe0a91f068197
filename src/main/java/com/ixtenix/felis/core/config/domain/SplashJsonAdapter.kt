/*
 * Maps Splash to and from JSON, where loadWaitTime is optional. An absent key and an explicit null
 * both read as null, so no missing-property or unexpected-null error can arise here. Unknown keys
 * are skipped.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
class SplashJsonAdapter(moshi: Moshi) : JsonAdapter<Splash>() {
    private val options = Options.of("loadWaitTime")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "loadWaitTime")

    /**
     * 28 is the exact length of GeneratedJsonAdapter(Splash): 21 for the prefix, 6 for the name
     * and 1 for the parenthesis.
     */
    override fun toString() = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Splash")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Splash {
        var loadWaitTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The boxed Long adapter lets a JSON null through as null. When the key repeats,
                // the last value read is kept.
                0 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    loadWaitTime = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // UNKNOWN NAME, SKIP IT
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Splash(
            loadWaitTime
        )
    }

    /**
     * With the writer's default settings, a null loadWaitTime is dropped together with its name,
     * giving {}. That output reads back as the same null value.
     */
    override fun toJson(writer: JsonWriter, value: Splash?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadWaitTime")
        nullableLongAdapter.toJson(writer, value.loadWaitTime)

        writer.endObject()
    }
}
