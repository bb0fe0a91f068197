/*
 * Moshi adapter that converts Screen to and from JSON. fromJson collects current, previous and
 * elapsedTime in any order, and records in a mask which constructor arguments appeared. It then
 * builds Screen directly or through the reflective defaults constructor. Last, it applies
 * elapsedTime, which Tracker owns. toJson writes all three fields.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ScreenJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Screen>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "current", "previous", "elapsedTime"
    )

    /**
     * One adapter serves both current and previous, and its result is stored without a null check.
     */
    private val nullableScreenAdapter: JsonAdapter<VideoGalleryTracker.Screen?> =
            moshi.adapter(VideoGalleryTracker.Screen::class.java, emptySet(), "current")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "elapsedTime")

    @Volatile
    private var constructorRef: Constructor<Screen>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Screen").append(')')
    }

    override fun fromJson(reader: JsonReader): Screen {
        reader.beginObject()
        var current: VideoGalleryTracker.Screen? = null
        var previous: VideoGalleryTracker.Screen? = null
        var elapsedTime: Long? = null
        // Bit 0 stands for current and bit 1 for previous; each bit is cleared once its field is
        // read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    current = nullableScreenAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    previous = nullableScreenAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // elapsedTime does not touch the mask because it is set after construction.
                2 -> elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
                        "elapsedTime", reader)
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so both fields were present. With only current
        // present, the mask is -2 and the defaults constructor fills previous with null.
        val result: Screen = if (mask0 == -4) {
            Screen(
                    current = current,
                    previous = previous
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the synthetic constructor whose mask argument selects which parameters
                // take their declared defaults.
                localConstructor = Screen::class.java.getDeclaredConstructor(
                        VideoGalleryTracker.Screen::class.java,
                        VideoGalleryTracker.Screen::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                    current,
                    previous,
                    mask0,
                    /* DefaultConstructorMarker */null
            )
        }
        return result.apply {
            // An absent elapsedTime leaves the value set at construction in place.
            this.elapsedTime = elapsedTime ?: this.elapsedTime
        }
    }

    override fun toJson(writer: JsonWriter, value: Screen?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("current")
        nullableScreenAdapter.toJson(writer, value.current)
        writer.name("previous")
        nullableScreenAdapter.toJson(writer, value.previous)
        writer.name("elapsedTime")
        // The inherited elapsedTime is written so it survives a round trip.
        longAdapter.toJson(writer, value.elapsedTime)
        writer.endObject()
    }
}
