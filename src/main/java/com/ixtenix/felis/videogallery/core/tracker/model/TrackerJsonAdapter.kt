/*
 * Moshi adapter for the base Tracker, whose only JSON field is elapsedTime. fromJson reads that
 * field if present and builds Tracker either directly or through the reflective defaults
 * constructor. Because resumedAt is transient, it is never read; a fresh instance sets it from
 * elapsedRealtime at construction. toJson writes the single field.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TrackerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tracker>() {
    private val options: JsonReader.Options = JsonReader.Options.of("elapsedTime")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "elapsedTime")

    @Volatile
    private var constructorRef: Constructor<Tracker>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Tracker").append(')')
    }

    override fun fromJson(reader: JsonReader): Tracker {
        reader.beginObject()
        var elapsedTime: Long = 0
        // Bit 0 set means elapsedTime was absent from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to 0.
                    elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
                            "elapsedTime", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        val result: Tracker
        // -2 means bit 0 was cleared, so elapsedTime was read. Otherwise the mask stays -1, and
        // the defaults constructor gives elapsedTime its default of 0.
        if (mask0 == -2) {
            result = Tracker(
                elapsedTime = elapsedTime
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the synthetic constructor that takes the Long argument, the mask and a
                // marker, and is cached after the first lookup.
                localConstructor = Tracker::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            result = localConstructor.newInstance(
                elapsedTime,
                mask0,
                null
            )
        }
        // Here elapsedTime is a constructor argument, so, unlike in the subclass adapters, nothing
        // is applied after construction.
        return result
    }

    override fun toJson(writer: JsonWriter, value: Tracker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("elapsedTime")
        // resumedAt is transient and is not written.
        longAdapter.toJson(writer, value.elapsedTime)
        writer.endObject()
    }
}
