/*
 * Converts VideoFinishData to and from a JSON object with three keys, using Moshi's Long and
 * String adapters for the values. While reading, a bit mask records which keys were present. When
 * all three appear, the data class constructor is called directly. Otherwise a reflected
 * default-argument constructor receives the mask and fills each missing field with its declared
 * default.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoFinishDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoFinishData>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so
     * reordering them changes which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalVideoPlayTime",
        "uniqueVideoSecondsPlayed", "exitReason")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "totalVideoPlayTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "exitReason")

    /**
     * Holds the reflected default-argument constructor after the first partial read, so later
     * reads skip the lookup; volatile makes the cached value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<VideoFinishData>? = null

    override fun fromJson(reader: JsonReader): VideoFinishData {
        var totalVideoPlayTime: Long? = 0L
        var uniqueVideoSecondsPlayed: Long? = 0L
        var exitReason: String? = null
        // All bits set means every parameter takes its default; each key read clears its own bit:
        // bit 0 for totalVideoPlayTime, 1 for uniqueVideoSecondsPlayed and 2 for exitReason.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalVideoPlayTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalVideoPlayTime", "totalVideoPlayTime", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    uniqueVideoSecondsPlayed = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueVideoSecondsPlayed",
                                "uniqueVideoSecondsPlayed", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    exitReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exitReason", "exitReason", reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 2 cleared, giving 0xfffffff8, means all three keys were present. For
        // example, JSON lacking exitReason leaves bit 2 set, giving 0xfffffffc, so the reflective
        // path runs and exitReason takes its default.
        if (mask == 0xfffffff8.toInt()) {
            return VideoFinishData(
                totalVideoPlayTime = totalVideoPlayTime!!,
                uniqueVideoSecondsPlayed = uniqueVideoSecondsPlayed!!,
                exitReason = exitReason as String
            )
        }
        val localConstructor: Constructor<VideoFinishData> = constructorRef ?:
        VideoFinishData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(totalVideoPlayTime, uniqueVideoSecondsPlayed,
            exitReason, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: VideoFinishData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("totalVideoPlayTime")
        longAdapter.toJson(writer, value.totalVideoPlayTime)
        writer.name("uniqueVideoSecondsPlayed")
        longAdapter.toJson(writer, value.uniqueVideoSecondsPlayed)
        writer.name("exitReason")
        stringAdapter.toJson(writer, value.exitReason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoFinishData)"
}
