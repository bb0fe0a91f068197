/*
 * Holds required age group types and a list of modes that may be null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AntiAddictionData(
    val ageGroupTypes: List<AgeGroupTypeData>,
    val modes: List<AntiAddictionModeData>?,
)
