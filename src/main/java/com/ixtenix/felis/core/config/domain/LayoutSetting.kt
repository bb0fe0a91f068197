/*
 * Holds one layout rule: a unit type, a list of PriorityPlan entries and an optional Int limit.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class LayoutSetting(
    val unitType: LayoutUnitType,
    val priorityPlan: List<PriorityPlan>,
    val maxPositions: Int?
)
