/*
 * Groups an optional string, a required AdConfig and three optional Int timings; every optional
 * property defaults to null, which AdJsonAdapter relies on when keys are absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ad(
    val soomlaTrackingAppId: String? = null,
    val adConfig: AdConfig,
    val interstitialRestartWaterfallTimeoutSeconds: Int? = null,
    val videoRestartWaterfallTimeoutSeconds: Int? = null,
    val splashAdLoadWaitTimeSeconds: Int? = null
)
