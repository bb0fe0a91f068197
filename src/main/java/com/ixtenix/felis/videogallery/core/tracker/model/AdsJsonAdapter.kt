/*
 * Moshi adapter that converts Ads to and from JSON. fromJson reads the fields in any order into
 * locals and marks in a bit mask which constructor arguments it saw. When all four were present it
 * calls the plain constructor; otherwise it calls the reflective defaults constructor. elapsedTime
 * belongs to Tracker rather than the Ads constructor, so it is set on the result after
 * construction. toJson writes all five fields, including the inherited one.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdsJsonAdapter(moshi: Moshi) : JsonAdapter<Ads>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type", "midRolls", "preRoll", "postRoll", "elapsedTime"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "midRolls")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "preRoll")

    /**
     * Looked up lazily the first time the defaults path runs, then reused. Volatile makes the
     * cached reference visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Ads>? = null

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ads").append(')')
    }

    override fun fromJson(reader: JsonReader): Ads {
        reader.beginObject()
        var type: String? = null
        var midRolls: Long = 0
        var preRoll: Boolean = false
        var postRoll: Boolean = false
        var elapsedTime: Long? = null
        // A set bit i means constructor argument i was absent. The mask starts at -1 with every
        // bit set, and each field that is read clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for a primitive field throws instead of falling back
                    // to the default.
                    midRolls = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("midRolls",
                            "midRolls", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    preRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preRoll",
                            "preRoll", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    postRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRoll",
                            "postRoll", reader)
                    mask0 = mask0 and 8.inv()
                }
                // elapsedTime is kept out of the mask because it is not an Ads constructor
                // parameter.
                4 -> elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
                        "elapsedTime", reader)
            }
        }
        reader.endObject()
        val result: Ads
        // -16 is -1 with the low four bits cleared, meaning all four arguments were read. For
        // example, JSON with only type and preRoll gives -1 & ~1 & ~4 = -6, so the reflective path
        // runs and midRolls and postRoll take their defaults.
        if (mask0 == -16) {
            result = Ads(
                    type = type,
                    midRolls = midRolls,
                    preRoll = preRoll,
                    postRoll = postRoll
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the synthetic constructor that takes the mask and a marker; each set bit
                // tells it to use the declared default for that argument.
                localConstructor = Ads::class.java.getDeclaredConstructor(
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            result = localConstructor.newInstance(
                    type,
                    midRolls,
                    preRoll,
                    postRoll,
                    mask0,
                    /* DefaultConstructorMarker */null
            )
        }
        return result.apply {
            // When elapsedTime was absent, the value set at construction (0 by default) is kept.
            this.elapsedTime = elapsedTime ?: this.elapsedTime
        }
    }

    override fun toJson(writer: JsonWriter, value: Ads?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("midRolls")
        longAdapter.toJson(writer, value.midRolls)
        writer.name("preRoll")
        booleanAdapter.toJson(writer, value.preRoll)
        writer.name("postRoll")
        booleanAdapter.toJson(writer, value.postRoll)
        writer.name("elapsedTime")
        // The inherited elapsedTime is written as well, so fromJson can restore it after
        // construction.
        longAdapter.toJson(writer, value.elapsedTime)
        writer.endObject()
    }
}
