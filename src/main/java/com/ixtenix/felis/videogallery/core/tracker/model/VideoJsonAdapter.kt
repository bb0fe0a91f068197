/*
 * Converts Video to and from a JSON object holding seven of its fields: id, duration,
 * secondsWatched, maxPointsSeen and three event flags. While reading, a bit mask tracks which keys
 * were present, indexed by constructor parameter position. If all seven keys arrive, Video is
 * built directly; otherwise a reflected default-argument constructor gets the mask, so absent
 * fields take their defaults. Writing always emits all seven keys, while videoPlayStart,
 * playReason, videoType, videoSource and ignoreDuration are never written, so a round trip resets
 * them to their defaults.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.storage2.ScreenType
import java.lang.reflect.Constructor

internal class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * The index of each name here is what selectName returns, and the branches in fromJson depend
     * on it; the JSON key id feeds the videoId property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "duration",
        "secondsWatched", "maxPointsSeen", "playEventSent", "finishEventSent", "completeEventSent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "duration")

    private val setOfIntAdapter: JsonAdapter<Set<Int>> = moshi.adapter(Types.newParameterizedType(
        Set::class.java, Integer::class.java), emptySet(), "maxPointsSeen")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "playEventSent")

    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun fromJson(reader: JsonReader): Video {
        var videoId: String? = null
        var duration: Long? = 0L
        var secondsWatched: Long? = 0L
        var maxPointsSeen: Set<Int>? = null
        var playEventSent: Boolean? = false
        var finishEventSent: Boolean? = false
        var completeEventSent: Boolean? = false
        // Bits follow constructor parameter positions, not option indices: id, duration,
        // secondsWatched and maxPointsSeen clear bits 0 to 3, while the three flags sit at
        // constructor positions 8 to 10 and clear bits 8 to 10.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No unexpectedNull check is applied here, unlike the other keys, so whatever
                    // the string adapter returns, null included, is stored.
                    videoId = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    secondsWatched = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondsWatched", "secondsWatched", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    maxPointsSeen = setOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxPointsSeen", "maxPointsSeen", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    playEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playEventSent", "playEventSent", reader)
                    mask = mask and (1 shl 8).inv()
                }
                5 -> {
                    finishEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "finishEventSent", "finishEventSent", reader)
                    mask = mask and (1 shl 9).inv()
                }
                6 -> {
                    completeEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "completeEventSent", "completeEventSent", reader)
                    mask = mask and (1 shl 10).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff8f0 has bits 0 to 3 and 8 to 10 clear, meaning all seven keys were read; bits 4
        // to 7 and 11 stay set because those parameters have no JSON key. If, say,
        // completeEventSent is missing, bit 10 stays set, the mask is 0xfffffcf0, and the
        // reflective path runs.
        if (mask == 0xfffff8f0.toInt()) {
            return Video(
                videoId = videoId,
                duration = duration!!,
                secondsWatched = secondsWatched!!,
                maxPointsSeen = maxPointsSeen as MutableSet<Int>,
                playEventSent = playEventSent!!,
                finishEventSent = finishEventSent!!,
                completeEventSent = completeEventSent!!
            )
        }
        // This parameter list mirrors Video's full constructor, followed by the Int mask and
        // DefaultConstructorMarker of Kotlin's default-argument constructor; types and order must
        // match exactly, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<Video> = constructorRef ?:
        Video::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Set::class.java, Long::class.javaPrimitiveType,
            String::class.java, ScreenType::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The 0L, null and false values only fill slots whose mask bits are still set, so the
        // constructor replaces them with defaults; the trailing null goes in the marker slot.
        return localConstructor.newInstance(videoId, duration, secondsWatched, maxPointsSeen,
            /* videoPlayStart = */
            0L,
            /* playReason = */
            null,
            /* videoType = */
            null,
            /* videoSource = */
            null, playEventSent, finishEventSent, completeEventSent,
            /* ignoreDuration = */
            false, mask, null)
    }

    /**
     * Writing a null Video fails at once; callers that need nullable output wrap this adapter with
     * nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.videoId)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("secondsWatched")
        longAdapter.toJson(writer, value.secondsWatched)
        writer.name("maxPointsSeen")
        setOfIntAdapter.toJson(writer, value.maxPointsSeen)
        writer.name("playEventSent")
        booleanAdapter.toJson(writer, value.playEventSent)
        writer.name("finishEventSent")
        booleanAdapter.toJson(writer, value.finishEventSent)
        writer.name("completeEventSent")
        booleanAdapter.toJson(writer, value.completeEventSent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Video)"
}
