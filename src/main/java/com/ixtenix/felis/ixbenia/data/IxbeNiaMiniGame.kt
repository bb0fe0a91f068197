package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonClass as s_2
/**
 * reward and videoGallery default to false when missing, and rewardData stays null.
 */
@s_2(generateAdapter = true)
data class IxbeNiaMiniGame(
    val id: String,
    val name: String,
    val rewardData: RewardData?,
    val reward: Boolean = false,
    val videoGallery: Boolean = false,
)
