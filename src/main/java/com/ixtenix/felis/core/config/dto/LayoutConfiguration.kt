/*
 * Describes a layout as a unit type, an ordered priority plan and an optional position cap.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutConfiguration(
        val unitType: String,
        val priorityPlan: List<String>,
        val maxPositions: Int?
)
