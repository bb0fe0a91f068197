/*
 * Holds one bidder entry with three optional fields, all defaulting to null, whose JSON keys come
 * from the @Json names.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RtbBidderPayload constructor(
    @field:Json(name = "n")
    val networkId: String? = null,
    @field:Json(name = "rPAAIs")
    var rendererIds: List<String>? = null,
    @field:Json(name = "iRC")
    val interstitialRenderingControlMap: Map<String, Any>? = null
)
