/*
 * Holds one welcome-screen icon entry read from config JSON under short keys; only the advertised
 * app id prefix may be absent or null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeScreenIconData(
	@Json(name = "aId") val appId: String,
	@Json(name = "aAIdP") val advertisedAppIdPrefix: String?,
	@Json(name = "aU") val actionUrl: String,
	@Json(name = "cU") val clickUrl: String,
	@Json(name = "imU") val impressionUrl: String,
	@Json(name = "icU") val iconUrl: String
)
