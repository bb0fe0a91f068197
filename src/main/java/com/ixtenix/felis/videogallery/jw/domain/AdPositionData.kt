/*
 * Holds the set of screen names an ad position may show on, read from key sOSs.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPositionData(@Json(name = "sOSs") val showOnScreens: Set<String>)
