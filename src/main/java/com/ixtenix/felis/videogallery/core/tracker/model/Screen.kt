/*
 * Screen tracking record that holds the current and previous VideoGalleryTracker.Screen values,
 * both nullable, on top of Tracker's elapsed time.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Screen(
        val current: VideoGalleryTracker.Screen? = null,
        val previous: VideoGalleryTracker.Screen? = null
) : Tracker() {
    override fun toString(): String {
        return "Screen(${super.toString()}, current=$current, previous=$previous)"
    }
}
