/*
 * Moshi adapter that converts Session to and from JSON. fromJson reads the six known keys in any
 * order and tracks the five constructor arguments in a bit mask. It builds Session directly when
 * all five appeared, or otherwise through the reflective defaults constructor. It then applies
 * elapsedTime, which belongs to Tracker. toJson writes every field in a fixed order, including the
 * unique-video set as a JSON array.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Session>() {
    /**
     * selectName returns each name's index in this list, and the when branches below rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "source", "url", "uniqueVideos", "completedVideos",
        "totalPlayTime", "elapsedTime"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "source")

    /**
     * The parameterized type makes Moshi build a set adapter with String elements.
     */
    private val mutableSetOfStringAdapter: JsonAdapter<MutableSet<String>> =
        moshi.adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java),
            emptySet(), "uniqueVideos")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "completedVideos")

    @Volatile
    private var constructorRef: Constructor<Session>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Session").append(')')
    }

    override fun fromJson(reader: JsonReader): Session {
        reader.beginObject()
        var source: String? = null
        var url: String? = null
        // This local is nullable even though the property is not, so an absent key can be left to
        // the constructor's default empty set.
        var uniqueVideos: MutableSet<String>? = null
        var completedVideos: Long = 0
        var totalPlayTime: Long = 0
        var elapsedTime: Long? = null
        // Bits 0 to 4 match source, url, uniqueVideos, completedVideos and totalPlayTime; reading
        // a field clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null for the set throws rather than becoming an empty set.
                    uniqueVideos = mutableSetOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uniqueVideos", "uniqueVideos", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    completedVideos = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "completedVideos", "completedVideos", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    totalPlayTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPlayTime", "totalPlayTime", reader)
                    mask0 = mask0 and 16.inv()
                }
                // elapsedTime stays out of the mask because it is not a Session constructor
                // parameter.
                5 -> elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "elapsedTime", "elapsedTime", reader)
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every argument was read. The cast below is
        // only reached after a non-null set was assigned. For example, JSON with only
        // completedVideos gives -1 & ~8 = -9, so the reflective path supplies a new empty set and
        // zeros for the rest.
        val result: Session = if (mask0 == -32) {
            Session(
                source = source,
                url = url,
                uniqueVideos = uniqueVideos as MutableSet<String>,
                completedVideos = completedVideos,
                totalPlayTime = totalPlayTime
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Set::class.java matches the erased parameter type of the MutableSet argument.
                localConstructor = Session::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Set::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // For each set bit in mask0, the synthetic constructor ignores the passed value, such
            // as a null uniqueVideos, and uses the default.
            localConstructor.newInstance(
                source,
                url,
                uniqueVideos,
                completedVideos,
                totalPlayTime,
                mask0,
                null
            )
        }
        return result.apply {
            // When elapsedTime was absent, the value set at construction is kept.
            this.elapsedTime = elapsedTime ?: this.elapsedTime
        }
    }

    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("uniqueVideos")
        mutableSetOfStringAdapter.toJson(writer, value.uniqueVideos)
        writer.name("completedVideos")
        longAdapter.toJson(writer, value.completedVideos)
        writer.name("totalPlayTime")
        longAdapter.toJson(writer, value.totalPlayTime)
        writer.name("elapsedTime")
        // The inherited elapsedTime is written last, so fromJson can restore it after
        // construction.
        longAdapter.toJson(writer, value.elapsedTime)
        writer.endObject()
    }
}
