/*
 * Identifies an installed app by a required id and an optional build name stored under key b.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstalledAppData(
	@Json(name = "id") val id: String,
	@Json(name = "b") val buildName: String?
)
