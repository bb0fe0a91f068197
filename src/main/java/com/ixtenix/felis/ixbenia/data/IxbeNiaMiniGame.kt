/*
 * Mini game entry read from JSON by IxbeNiaMiniGameJsonAdapter; reward and videoGallery default to
 * false.
 */
package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class IxbeNiaMiniGame(
    val id: String,
    val name: String,
    val rewardData: RewardData?,
    val reward: Boolean = false,
    val videoGallery: Boolean = false,
)
