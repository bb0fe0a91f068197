/*
 * Converts Ads to and from JSON with Moshi, handing each nested object to an adapter obtained from
 * the Moshi instance at construction. fromJson matches each key against options by index and holds
 * the values in nullable locals. It builds Ads only after the object closes, so keys may arrive in
 * any order and unknown keys are skipped. toJson writes the four keys in a fixed order, whatever
 * order they were read in.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Ads>() {
    /**
     * The index of each name here is what selectName returns in fromJson: 0 for
     * adQualityTrackingId through 3 for splash, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adQualityTrackingId",
            "interstitial", "rewarded", "splash")

    /**
     * Case 0 has no null check on this adapter's result, which is what lets a JSON null for
     * adQualityTrackingId through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "adQualityTrackingId")

    private val interstitialAdapter: JsonAdapter<Interstitial> =
            moshi.adapter(Interstitial::class.java, emptySet(), "interstitial")

    private val rewardedAdapter: JsonAdapter<Rewarded> = moshi.adapter(Rewarded::class.java,
            emptySet(), "rewarded")

    private val splashAdapter: JsonAdapter<Splash> = moshi.adapter(Splash::class.java, emptySet(),
            "splash")

    /**
     * Capacity 25 is the exact length of "GeneratedJsonAdapter(Ads)".
     */
    public override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ads").append(')')
    }

    public override fun fromJson(reader: JsonReader): Ads {
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var adQualityTrackingId: String? = null
        var interstitial: Interstitial? = null
        var rewarded: Rewarded? = null
        var splash: Splash? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adQualityTrackingId = nullableStringAdapter.fromJson(reader)

                // A present but null interstitial fails here with unexpectedNull, which is
                // distinct from the missingProperty thrown below when the key is absent.
                1 -> interstitial = interstitialAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("interstitial", "interstitial", reader)

                2 -> rewarded = rewardedAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rewarded", "rewarded", reader)

                3 -> splash = splashAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splash",
                        "splash", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName did not consume an unmatched name, so skipName must run before
                    // skipValue, which then discards a value of any shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"interstitial":{},"rewarded":{}} reaches this point with splash still null and
        // throws missingProperty for splash.
        return Ads(
            adQualityTrackingId = adQualityTrackingId,
            interstitial = interstitial ?: throw Util.missingProperty("interstitial", "interstitial",
                    reader),
            rewarded = rewarded ?: throw Util.missingProperty("rewarded", "rewarded", reader),
            splash = splash ?: throw Util.missingProperty("splash", "splash", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Ads?) {
        // Null is refused rather than written as JSON null; a caller that needs null output wraps
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adQualityTrackingId")
        nullableStringAdapter.toJson(writer, value.adQualityTrackingId)
        writer.name("interstitial")
        interstitialAdapter.toJson(writer, value.interstitial)
        writer.name("rewarded")
        rewardedAdapter.toJson(writer, value.rewarded)
        writer.name("splash")
        splashAdapter.toJson(writer, value.splash)
        writer.endObject()
    }
}
