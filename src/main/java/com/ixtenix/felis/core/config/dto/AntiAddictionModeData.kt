/*
 * Holds an age group type, price, monthly expenditure and in-game minute limits, and game time
 * rules, all required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AntiAddictionModeData(
    val ageGroupType: String,
    val maxIapPrice: Double,
    val maxMonthlyExpenditure: Double,
    val maxInGameTimeMinutes: Int,
    val gameTimeRules: List<GameTimeRuleData>,
)
