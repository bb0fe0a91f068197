/*
 * Converts bid types to and from JSON strings for Moshi, matching incoming text case-insensitively
 * and falling back to MRAID when nothing matches.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.creatives.BidType

class BidTypeAdapter {
    @FromJson
    fun fromJson(value: String) =
        BidType.all.firstOrNull { it.wireValue.equals(value, true) } ?: BidType.MRAID

    @ToJson
    fun toJson(value: BidType) =
        value.name
}
