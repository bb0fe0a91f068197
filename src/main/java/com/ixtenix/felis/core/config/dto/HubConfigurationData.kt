/*
 * Holds the hub's parsed configuration, whose single optional welcome-screen section is read from
 * the JSON key wSC.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubConfigurationData(
	@Json(name = "wSC") val welcomeScreenConfigurationData : WelcomeScreenConfigurationData?
)
