/*
 * Spending and play-time limits for one ageGroupType string; every field required.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AntiAddictionMode(
    public val ageGroupType: String,
    public val maxIapPrice: Double,
    public val maxMonthlyExpenditure: Double,
    public val maxInGameTimeMinutes: Int,
    public val gameTimeRules: List<GameTimeRule>
)
