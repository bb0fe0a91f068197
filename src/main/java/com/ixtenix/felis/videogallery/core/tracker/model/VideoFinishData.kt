/*
 * Holds two Long play-time totals and an exit-reason string, each with a default, for Moshi JSON
 * conversion.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoFinishData(
    val totalVideoPlayTime: Long = 0L,
    val uniqueVideoSecondsPlayed: Long = 0L,
    val exitReason: String = "",
)
