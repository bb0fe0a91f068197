/*
 * Groups the payloads of the gallery's Error, Finish and Play tracking events as Moshi data
 * classes, each serialized by the generated adapter beside it.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object VideoGalleryEvents {
    object Error {
        @JsonClass(generateAdapter = true)
        data class ErrorData(val errorMessage: String)
    }

    object Finish {
        /**
         * The JSON keys differ from the property names, and "post-roll" is singular while the
         * other two are plural, so payloads must use these exact keys.
         */
        @JsonClass(generateAdapter = true)
        data class FinishData(
            @Json(name = "pre-rolls")
            val preRolls: Long,
            @Json(name = "mid-rolls")
            val midRolls: Long,
            @Json(name = "post-roll")
            val postRoll: Long,
            val uniqueVideoSecondsPlayed: Long
        )
    }

    object Play {
        @JsonClass(generateAdapter = true)
        data class PlayData(val previousVideoId: String)
    }
}
