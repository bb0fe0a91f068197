/*
 * Moshi adapter for AdsConfig built on two child adapters: one for InterstitialData and one for
 * AdPositionData that serves both b and m. fromJson accepts keys in any order, skips unknown ones
 * and leaves absent placements null. toJson writes the keys i, b and m in that order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdsConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdsConfig>() {
    /**
     * selectName returns 0, 1 or 2 for i, b and m, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i", "b", "m")

    private val interstitialAdapter: JsonAdapter<InterstitialData?> =
        moshi.adapter(InterstitialData::class.java, emptySet(), "interstitial")

    /**
     * Also decodes and encodes m, since both keys hold AdPositionData.
     */
    private val bannerAdapter: JsonAdapter<AdPositionData?> =
        moshi.adapter(AdPositionData::class.java, emptySet(), "banner")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(AdsConfig)") }

    override fun fromJson(reader: JsonReader): AdsConfig {
        var interstitial: InterstitialData? = null
        var banner: AdPositionData? = null
        var mrec: AdPositionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    interstitial = interstitialAdapter.fromJson(reader)
                }
                // Repeated keys overwrite, so the last b in the object wins.
                1 -> {
                    banner = bannerAdapter.fromJson(reader)
                }
                2 -> {
                    // mrec deliberately reuses the banner adapter because the types match.
                    mrec = bannerAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed name and value together so the reader stays in
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No key is required here, so an empty object {} yields an AdsConfig with all three fields
        // null.
        return AdsConfig(
            interstitial = interstitial,
            banner = banner,
            mrec = mrec
        )
    }

    override fun toJson(writer: JsonWriter, value: AdsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i")
        interstitialAdapter.toJson(writer, value.interstitial)
        writer.name("b")
        bannerAdapter.toJson(writer, value.banner)
        writer.name("m")
        bannerAdapter.toJson(writer, value.mrec)
        writer.endObject()
    }
}
