/*
 * Holds three required fields, including a non-null list of DisplayObstructionData entries.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayObstructionsInfoData(
    val overrideApi: Boolean,
    val obstructions: List<DisplayObstructionData>,
    val orientation: String,
)
