/*
 * Two fields carry null defaults, which the adapter's bit mask relies on when their keys are
 * absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoData(
    val displayObstructionsInfo: DisplayObstructionsInfoData? = null,
    val disableNotifications: String?,
    val batchBigQueryEvents: Boolean?,
    val anrWatchDog: AnrWatchDogData? = null,
)
