/*
 * Ad tracking record that adds a type, a mid-roll number and pre-roll and post-roll flags to the
 * elapsed time inherited from Tracker.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Ads(
    var type: String? = null,
    var midRolls: Long = 0,
    var preRoll: Boolean = false,
    var postRoll: Boolean = false
) : Tracker() {
    override fun toString(): String {
        return "Ad(${super.toString()}, type=$type, preRoll=$preRoll, midRolls=$midRolls, postRoll=$postRoll)"
    }
}
