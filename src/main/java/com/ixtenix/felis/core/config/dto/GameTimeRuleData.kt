/*
 * A rule pairing a date with an optional minute cap and play intervals.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class GameTimeRuleData(
    val date: Long,
    val maxInGameTimeMinutes: Int?,
    val playIntervals: List<PlayIntervalData>
)
