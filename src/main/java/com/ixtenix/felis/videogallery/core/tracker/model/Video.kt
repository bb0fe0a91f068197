/*
 * Per-video playback state: an id, duration, seconds watched, a set of Int points seen, and flags
 * recording whether play, finish and complete events were sent. The Transient fields
 * (lastPosition, playlistId, playSource, previousVideoId and isPlaying) are left out of JSON and
 * take their declared defaults when read back. Unlike the other records, it does not extend
 * Tracker and has no elapsed time.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import app.storage2.ScreenType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Video(
        var videoId: String? = null,
        var duration: Long = 0,
        var secondsWatched: Long = 0,
        val maxPointsSeen: MutableSet<Int> = mutableSetOf(),
        @Transient
        var lastPosition: Long = Long.MAX_VALUE,
        @Transient
        val playlistId: String? = null,
        @Transient
        val playSource: ScreenType = ScreenType.PlayButton,
        @Transient
        val previousVideoId: String? = null,
        var playEventSent: Boolean = false,
        var finishEventSent: Boolean = false,
        var completeEventSent: Boolean = false,
        @Transient
        var isPlaying: Boolean = false
) {

    override fun toString(): String {
        return "Video(id=$videoId, duration=$duration, secondsWatched=$secondsWatched, maxPointsSeen=$maxPointsSeen, " +
                "lastPosition=$lastPosition, playlistId=$playlistId, playSource=$playSource," +
                "previousVideoId=$previousVideoId, playEventSent=$playEventSent, finishEventSent=$finishEventSent, " +
                "completeEventSent=$completeEventSent, isPlaying=$isPlaying)"
    }
}
