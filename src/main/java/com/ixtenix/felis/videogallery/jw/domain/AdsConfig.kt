/*
 * Ad settings for three placements, each optional; banner and mrec share the same position shape.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfig(
    @Json(name = "i") val interstitial: InterstitialData?,
    @Json(name = "b") val banner: AdPositionData?,
    @Json(name = "m") val mrec: AdPositionData?
)
