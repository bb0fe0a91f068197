/*
 * Ad settings read by Moshi; only adQualityTrackingId may be null or absent.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Ads(
    public val adQualityTrackingId: String?,
    public val interstitial: Interstitial,
    public val rewarded: Rewarded,
    public val splash: Splash
)
