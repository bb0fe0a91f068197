/*
 * Holds a required initial silence in seconds and a list of transitions, keyed iS and ts.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterstitialData(
    @Json(name = "iS")
    val initialSilenceSeconds: Int,
    @Json(name = "ts")
    val transitions: List<InterstitialTransitionData>
)
