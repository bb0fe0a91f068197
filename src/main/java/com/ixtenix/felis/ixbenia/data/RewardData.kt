/*
 * Reward settings for a mini game; each field is nullable with its own default.
 */
package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class RewardData(
    val notification: Boolean? = false,
    val unlockLevel: Int? = 0,
    val pointsToUnlock: Int? = 0,
    val videoState: String? = "UNAVAILABLE",
)
