/*
 * Holds eight required interstitial settings: six Long delay values, an Int session count and a
 * list of Transition values, converted to and from JSON by Moshi.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Interstitial(
    val loadFailDelay: Long,
    val firstRunDelay: Long,
    val sessionStartLoadDelay: Long,
    val nextLoadDelay: Long,
    val sessionStartShowDelay: Long,
    val nextShowDelay: Long,
    val initialWaitSessions: Int,
    val validTransitionList: List<Transition>
)
