package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

/**
 * The remote config's sharing section: allPlatformsEnabled offers every share target the device
 * has (not only the gallery). Absent or null reads as null.
 */
@JsonClass(generateAdapter = true)
data class SharingSettingsData(
    val allPlatformsEnabled: Boolean? = null,
)
