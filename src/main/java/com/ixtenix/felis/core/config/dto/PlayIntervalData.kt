/*
 * Pairs a start hour and an end hour, both stored as strings, under the JSON keys sH and eH.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayIntervalData(
        @Json(name = "sH") val startHour: String,
        @Json(name = "eH") val endHour: String
)
