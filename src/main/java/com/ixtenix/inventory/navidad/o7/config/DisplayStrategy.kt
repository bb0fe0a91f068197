/*
 * Display strategy settings that default to a five-second retry interval, a load limit of three
 * and a transient three-second adapter show time, which JSON skips.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit.SECONDS
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
data class DisplayStrategy(
    val id: String = "",
    val retryLoadInterval: Duration? = 5.toDuration(SECONDS),
    val loadCounterLimit: Int?  = 3,
    @Transient
    val adapterShowTime: Duration? = 3.toDuration(SECONDS)
)
