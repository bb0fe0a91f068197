/*
 * Converts TimeSummaryData to and from a JSON object with seven Long fields. fromJson reads names
 * in any order and matches each one by index against options. It reads every value through one
 * shared Long adapter and builds the data class only after endObject, so every field must be
 * present and non-null. toJson writes the fields back in a fixed order under the same names. Both
 * directions reject null: reading a JSON null value throws, and writing a null value throws
 * NullPointerException unless the adapter is wrapped with nullSafe().
 */
package com.ixtenix.felis.core.session.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionAnalyticsEvents_TimeSummary_TimeSummaryDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SessionAnalyticsEvents.TimeSummary.TimeSummaryData?>() {

    /**
     * The order of these names is the contract with fromJson, because selectName returns the
     * index, so 0 is session and 6 is splashAd; reordering here without reordering the when
     * branches would assign values to the wrong fields.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            *arrayOf<String>(
                "session",
                "video",
                "interstitial",
                "videoGallery",
                "lanviTec",
                "gameplay",
                "splashAd"
            )
        )

    /**
     * Resolved once from the Moshi instance and reused for all seven fields.
     */
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "session"
    )

    override fun fromJson(reader: JsonReader): SessionAnalyticsEvents.TimeSummary.TimeSummaryData? {
        var session: Long? = null
        var video: Long? = null
        var interstitial: Long? = null
        var videoGallery: Long? = null
        var lanviTec: Long? = null
        var gameplay: Long? = null
        var splashAd: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    session = longAdapter.fromJson(reader)
                    // An explicit JSON null throws here at once, naming both the Kotlin property
                    // and the JSON key, which are the same for every field in this class.
                    if (session == null) {
                        throw Util.unexpectedNull("session", "session", reader)
                    }
                }
                1 -> {
                    video = longAdapter.fromJson(reader)
                    if (video == null) {
                        throw Util.unexpectedNull("video", "video", reader)
                    }
                }
                2 -> {
                    interstitial = longAdapter.fromJson(reader)
                    if (interstitial == null) {
                        throw Util.unexpectedNull("interstitial", "interstitial", reader)
                    }
                }
                3 -> {
                    videoGallery = longAdapter.fromJson(reader)
                    if (videoGallery == null) {
                        throw Util.unexpectedNull("videoGallery", "videoGallery", reader)
                    }
                }
                4 -> {
                    lanviTec = longAdapter.fromJson(reader)
                    if (lanviTec == null) {
                        throw Util.unexpectedNull("lanviTec", "lanviTec", reader)
                    }
                }
                5 -> {
                    gameplay = longAdapter.fromJson(reader)
                    if (gameplay == null) {
                        throw Util.unexpectedNull("gameplay", "gameplay", reader)
                    }
                }
                6 -> {
                    splashAd = longAdapter.fromJson(reader)
                    if (splashAd == null) {
                        throw Util.unexpectedNull("splashAd", "splashAd", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty; a key given
        // twice keeps its last value, since each branch overwrites the local.
        return SessionAnalyticsEvents.TimeSummary.TimeSummaryData(
            session = session ?: throw Util.missingProperty(
                "session",
                "session",
                reader
            ),
            video = video ?: throw Util.missingProperty("video", "video", reader),
            interstitial = interstitial ?: throw Util.missingProperty(
                "interstitial",
                "interstitial",
                reader
            ),
            videoGallery = videoGallery ?: throw Util.missingProperty(
                "videoGallery",
                "videoGallery",
                reader
            ),
            lanviTec = lanviTec ?: throw Util.missingProperty(
                "lanviTec",
                "lanviTec",
                reader
            ),
            gameplay = gameplay ?: throw Util.missingProperty(
                "gameplay",
                "gameplay",
                reader
            ),
            splashAd = splashAd ?: throw Util.missingProperty("splashAd", "splashAd", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SessionAnalyticsEvents.TimeSummary.TimeSummaryData?
    ) {
        // Null is rejected instead of being written as JSON null; callers that need a JSON null
        // must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, matching options, though fromJson does not depend
        // on that order.
        writer.beginObject()
        writer.name("session")
        longAdapter.toJson(writer, value.session)
        writer.name("video")
        longAdapter.toJson(writer, value.video)
        writer.name("interstitial")
        longAdapter.toJson(writer, value.interstitial)
        writer.name("videoGallery")
        longAdapter.toJson(writer, value.videoGallery)
        writer.name("lanviTec")
        longAdapter.toJson(writer, value.lanviTec)
        writer.name("gameplay")
        longAdapter.toJson(writer, value.gameplay)
        writer.name("splashAd")
        longAdapter.toJson(writer, value.splashAd)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SessionAnalyticsEvents.TimeSummary.TimeSummaryData)"
    }
}
