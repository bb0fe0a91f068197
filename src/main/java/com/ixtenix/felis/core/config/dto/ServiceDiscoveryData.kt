/*
 * Immutable Moshi-serializable holder for four nullable CacheLookup values and one nullable
 * receipt notification URL string.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
import network.CacheLookup

@JsonClass(generateAdapter = true)
data class ServiceDiscoveryData(
    val baseUrls: CacheLookup?,
    val navidadEventsUrls: CacheLookup?,
    val navidadHbAuctionUrls: CacheLookup?,
    val antiAddictionUrls: CacheLookup?,
    val receiptNotificationUrl: String?
)
