/*
 * Reads and writes AdConfig as a JSON object with the short keys iTs, iPTs, fIPT, fIPSS and iSTs.
 * fromJson records each property it meets in a bit mask. When all five appear it calls the plain
 * constructor; otherwise it calls Kotlin's default-argument constructor, found by reflection and
 * cached, so absent properties take their declared defaults. Unknown keys are skipped, and a
 * repeated key keeps its last value. toJson writes all five keys in order through the same three
 * delegate adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.ixtenix.felis.core.config.domain.Transition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AdConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdConfig>() {
    /**
     * Position in this list is the selectName index, from 0 for iTs to 4 for iSTs, tied in the
     * same order to mask bits 0x1 through 0x10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("iTs", "iPTs", "fIPT", "fIPSS", "iSTs")
    /**
     * Shared by both Int-list properties, iTs and iPTs.
     */
    private val intListAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "interstitialTimeoutsSecs"
        )
    /**
     * The boxed Int type lets a JSON null read as null instead of failing; fIPT and fIPSS share
     * this adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "interstitialInitialSilenceTimeSecs")
    private val transitionListAdapter: JsonAdapter<List<Transition>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Transition::class.java),
            emptySet(),
            "validTransitionList"
        )

    @Volatile
    private var cachedConstructor: Constructor<AdConfig>? = null

    override fun fromJson(reader: JsonReader): AdConfig {
        var interstitialTimeoutsSecs: List<Int>? = null
        var interstitialPreloadTimeoutsSecs: List<Int>? = null
        var interstitialInitialSilenceTimeSecs: Int? = null
        var interstitialInitialSilenceSessions: Int? = null
        var validTransitionList: List<Transition>? = null
        // A cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    interstitialTimeoutsSecs = intListAdapter.fromJson(reader)
                    // A JSON null still counts as present: its bit is cleared and null is passed,
                    // which matches the null default anyway.
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    interstitialPreloadTimeoutsSecs = intListAdapter.fromJson(reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    interstitialInitialSilenceTimeSecs = integerAdapter.fromJson(reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    interstitialInitialSilenceSessions = integerAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    validTransitionList = transitionListAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when all five low bits are cleared, meaning every key appeared; JSON
        // with just iTs leaves mask 0xfffffffe and takes the reflective path.
        return if (mask == 0xffffffe0.toInt()) {
            AdConfig(
                interstitialTimeoutsSecs,
                interstitialPreloadTimeoutsSecs,
                interstitialInitialSilenceTimeSecs,
                interstitialInitialSilenceSessions,
                validTransitionList
            )
        } else {
            // The parameters are the five properties, then an Int mask and a marker; each set mask
            // bit makes the constructor substitute that property's default.
            val localConstructor: Constructor<AdConfig> =
                this.cachedConstructor ?: AdConfig::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Continuing the example, mask 0xfffffffe keeps the parsed iTs and lets the other four
            // fall back to null; the final null fills the marker slot.
            localConstructor.newInstance(
                interstitialTimeoutsSecs,
                interstitialPreloadTimeoutsSecs,
                interstitialInitialSilenceTimeSecs,
                interstitialInitialSilenceSessions,
                validTransitionList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when null; the writer then emits JSON null, or drops the
        // key as well if it is not set to serialize nulls.
        writer.beginObject()
        writer.name("iTs")
        intListAdapter.toJson(writer, value.interstitialTimeoutsSecs)
        writer.name("iPTs")
        intListAdapter.toJson(writer, value.interstitialPreloadTimeoutsSecs)
        writer.name("fIPT")
        integerAdapter.toJson(writer, value.interstitialInitialSilenceTimeSecs)
        writer.name("fIPSS")
        integerAdapter.toJson(writer, value.interstitialInitialSilenceSessions)
        writer.name("iSTs")
        transitionListAdapter.toJson(writer, value.validTransitionList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdConfig)"
    }
}
