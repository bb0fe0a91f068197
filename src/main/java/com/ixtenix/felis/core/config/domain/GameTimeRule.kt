/*
 * Dated rule with an optional minute limit and play intervals, mapped to JSON.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTimeRule(
    val date: Long,
    val maxInGameTimeMinutes: Int?,
    val playIntervals: List<PlayInterval>,
)
