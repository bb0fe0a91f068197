/*
 * Data for one ad event, read and written by a generated Moshi adapter. adSelectorId, requestId
 * and type are required, and the rest default to null. revenueSourcePrecision never appears in
 * JSON and reads back as PARTNER_UNKNOWN; lifetimeRevenue uses the JSON name "ltv".
 */
package com.ixtenix.inventory.navidad.core.events.types

import ads.AdEventType
import ads.PricePrecision
import ads.RevenueSource
import ads.RevenueSourcePrecision
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdInfoEventData(
    val adSelectorId: String,
    val requestId: Long,
    val revenuePartner: String? = null,
    val revenueSource: RevenueSource? = null,
    @Transient
    val revenueSourcePrecision: RevenueSourcePrecision = RevenueSourcePrecision.PARTNER_UNKNOWN,
    val priceCurrency: String? = null,
    val pricePrecision: PricePrecision? = null,
    val price: String? = null,
    val type: AdEventType,
    @Json(name = "ltv")
    val lifetimeRevenue: String? = null,
    val sequence: Int? = null
)
