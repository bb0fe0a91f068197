/*
 * Moshi adapter for AdEventType. An unmatched string reads as IMPRESSION_EVENT instead of failing,
 * and writing emits the lowercased rawValue.
 */
package com.ixtenix.inventory.navidad.core.events.types

import ads.AdEventType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdEventInfoTypeAdapter {

    @FromJson
    fun fromJson(value: String): AdEventType {
        return AdEventType.all.firstOrNull { it.rawValue == value } ?: AdEventType.IMPRESSION_EVENT
    }

    @ToJson
    fun toJson(value: AdEventType): String {
        return value.rawValue.lowercase()
    }
}
