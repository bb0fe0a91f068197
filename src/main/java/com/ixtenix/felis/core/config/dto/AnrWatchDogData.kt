/*
 * Holds a required threshold, an action that defaults to 0, and optional filters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnrWatchDogData(
    val threshold: Long,
    val action: Int = 0,
    val memoryTrimLevelFilters: List<Int>? = null
)
