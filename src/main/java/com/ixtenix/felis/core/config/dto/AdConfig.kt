/*
 * Holds optional ad timing settings as two Int lists, two Ints and a list of Transition pairs;
 * each defaults to null, so any subset may be present.
 */
package com.ixtenix.felis.core.config.dto

import com.ixtenix.felis.core.config.domain.Transition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdConfig(
    val interstitialTimeoutsSecs: List<Int>? = null,
    val interstitialPreloadTimeoutsSecs: List<Int>? = null,
    val interstitialInitialSilenceTimeSecs: Int? = null,
    val interstitialInitialSilenceSessions: Int? = null,
    val validTransitionList: List<Transition>? = null
)
