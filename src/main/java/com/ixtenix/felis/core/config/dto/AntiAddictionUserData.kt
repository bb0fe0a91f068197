/*
 * Holds a player identifier and an age group string, both required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AntiAddictionUserData(
    val gapiPlayerId: String,
    val ageGroup: String,
)
