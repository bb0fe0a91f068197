/*
 * Holds the nested configuration read from JSON, with defaults of empty lists, false flags, a
 * 3600-second refresh interval and a 60-second retry interval.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.lazy.support.a_2

@JsonClass(generateAdapter = true)
data class NavidadInventoryConfig(
    val eventTrackingEids: List<String> = listOf(),
    val eventDataFieldEnabled: Boolean? = false,
    val nonFatalCrashReportingEnabled: Boolean? = false,
    val configRefreshInterval: Duration? = 3600.toDuration(DurationUnit.SECONDS),
    val configRetryInterval: Duration? = 60.toDuration(DurationUnit.SECONDS),
    @a_2 val serializedConfigAdUnits: List<AdUnit> = listOf()
) {

  /**
   * Returns a new ArrayList on each call, in the original order, keeping only the units whose
   * displayName AdUnits.fromName resolves.
   */
  fun filterKnownAdUnits(): ArrayList<AdUnit> {
    return serializedConfigAdUnits.filterTo(ArrayList()) { AdUnits.fromName(it.displayName) != null }
  }
}
