/*
 * Reads and writes Ad as a JSON object keyed sTAID, aC, iRWT, vRWT and sALWT, handing the nested
 * aC object to the AdConfig adapter from Moshi. fromJson tracks in a bit mask which optional keys
 * appeared and requires aC to be present and non-null. It uses the plain constructor when every
 * key appeared and the cached default-argument constructor otherwise. toJson always writes all
 * five keys in the same order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class AdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Ad>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("sTAID", "aC", "iRWT", "vRWT", "sALWT")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "soomlaTrackingAppId")
    /**
     * This adapter has a non-null type, so fromJson rejects a JSON null for aC rather than storing
     * it.
     */
    private val adConfigAdapter: JsonAdapter<AdConfig> =
        moshi.adapter(AdConfig::class.java, emptySet(), "adConfig")
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "interstitialRestartWaterfallTimeoutSeconds"
        )

    @Volatile
    private var cachedConstructor: Constructor<Ad>? = null

    override fun fromJson(reader: JsonReader): Ad {
        // A cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask = -1
        var soomlaTrackingAppId: String? = null
        var adConfig: AdConfig? = null
        var interstitialRestartWaterfallTimeoutSeconds: Int? = null
        var videoRestartWaterfallTimeoutSeconds: Int? = null
        var splashAdLoadWaitTimeSeconds: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    soomlaTrackingAppId = stringAdapter.fromJson(reader)
                    mask = mask and (0x1.inv())
                }
                // The required property clears no mask bit, so bit 0x2 stays set in every mask; a
                // JSON null here throws at once.
                1 -> adConfig = adConfigAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "adConfig", "aC", reader
                )
                2 -> {
                    interstitialRestartWaterfallTimeoutSeconds = integerAdapter.fromJson(reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    videoRestartWaterfallTimeoutSeconds = integerAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    splashAdLoadWaitTimeSeconds = integerAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This matches when sTAID, iRWT, vRWT and sALWT all appeared: -1 with bits 0x1, 0x4, 0x8
        // and 0x10 cleared is 0xffffffe2, with bit 0x2 still set for aC.
        return if (mask == 0xffffffe2.toInt()) {
            Ad(
                soomlaTrackingAppId = soomlaTrackingAppId,
                adConfig = adConfig ?: throw missingProperty("adConfig", "aC", reader),
                interstitialRestartWaterfallTimeoutSeconds = interstitialRestartWaterfallTimeoutSeconds,
                videoRestartWaterfallTimeoutSeconds = videoRestartWaterfallTimeoutSeconds,
                splashAdLoadWaitTimeSeconds = splashAdLoadWaitTimeSeconds
            )
        } else {
            // Reached when any optional key is absent; for example, no vRWT gives mask 0xffffffea,
            // so only that property takes its default of null.
            var localConstructor: Constructor<Ad>? = cachedConstructor
            if (localConstructor == null) {
                // The trailing int mask and marker select Kotlin's default-argument constructor,
                // which consults only the bits of properties that declare a default, so the set
                // bit 0x2 for adConfig has no effect.
                localConstructor = Ad::class.java.getDeclaredConstructor(
                    String::class.java,
                    AdConfig::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                cachedConstructor = localConstructor
            }
            localConstructor.newInstance(
                soomlaTrackingAppId,
                adConfig ?: throw missingProperty("adConfig", "aC", reader),
                interstitialRestartWaterfallTimeoutSeconds,
                videoRestartWaterfallTimeoutSeconds,
                splashAdLoadWaitTimeSeconds,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Ad?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written, including null optionals, which the writer emits as null or
        // drops depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("sTAID")
        stringAdapter.toJson(writer, value.soomlaTrackingAppId)
        writer.name("aC")
        adConfigAdapter.toJson(writer, value.adConfig)
        writer.name("iRWT")
        integerAdapter.toJson(writer, value.interstitialRestartWaterfallTimeoutSeconds)
        writer.name("vRWT")
        integerAdapter.toJson(writer, value.videoRestartWaterfallTimeoutSeconds)
        writer.name("sALWT")
        integerAdapter.toJson(writer, value.splashAdLoadWaitTimeSeconds)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Ad)"
    }
}
