package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonClass as s_2
/**
 * Every field is nullable with a default. A missing key gets the default, but an explicit null
 * stays null.
 */
@s_2(generateAdapter = true)
data class RewardData(
    val notification: Boolean? = false,
    val unlockLevel: Int? = 0,
    val pointsToUnlock: Int? = 0,
    val videoState: String? = "UNAVAILABLE",
)
