/*
 * Session tracking record with a nullable source and url, a mutable set of unique video strings, a
 * completed-videos count and total play time, plus the inherited elapsed time.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Session(
    val source: String? = null,
    val url: String? = null,
    val uniqueVideos: MutableSet<String> = mutableSetOf(),
    var completedVideos: Long = 0,
    var totalPlayTime: Long = 0
) : Tracker() {
    override fun toString(): String {
        return "Session(${super.toString()}, source=$source, uniqueVideos=$uniqueVideos, " +
                "completedVideos=$completedVideos, totalPlayTime=$totalPlayTime)"
    }
}
