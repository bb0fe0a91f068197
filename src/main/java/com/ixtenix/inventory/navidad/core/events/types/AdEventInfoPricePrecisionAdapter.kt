/*
 * Moshi adapter for PricePrecision. Reading defers to PricePrecision.fromValue, and writing emits
 * the raw value in lowercase.
 */
package com.ixtenix.inventory.navidad.core.events.types

import ads.PricePrecision
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdEventInfoPricePrecisionAdapter {

    @FromJson
    fun fromJson(value: String): PricePrecision {
        return PricePrecision.fromValue(value)
    }

    @ToJson
    fun toJson(value: PricePrecision): String {
        return value.rawValue.lowercase()
    }
}
