/*
 * Moshi adapter for RevenueSource. Reading needs an exact, case-sensitive rawValue match and
 * throws NoSuchElementException otherwise; writing emits the lowercased rawValue.
 */
package com.ixtenix.inventory.navidad.core.events.types

import ads.RevenueSource
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdEventInfoRevenueSourceAdapter {

    @FromJson
    fun fromJson(value: String): RevenueSource {
        return RevenueSource.all.first { it.rawValue == value }
    }

    @ToJson
    fun toJson(value: RevenueSource): String {
        return value.rawValue.lowercase()
    }
}
