/*
 * Holds one performance measurement; each @Json name sets the short key used for that property in
 * JSON.
 */
package com.ixtenix.felis.core.performance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerformanceReport(
    @Json(name = "a")
    val loadTimeMs: Float,

    @Json(name = "iFl")
    val isFirstLaunch: Boolean,

    @Json(name = "oV")
    val osVersion: String,

    @Json(name = "bN")
    val buildNumber: String,

    @Json(name = "bT")
    val buildType: String,

    @Json(name = "dM")
    val deviceModel: String
)
