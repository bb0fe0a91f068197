package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three string fields are required under the keys id, t and u.
 */
@JsonClass(generateAdapter = true)
data class NativePrivacyPolicyBannerData(
	@Json(name = "id") val id: String,
	@Json(name = "t") val title: String,
	@Json(name = "u") val url: String
)
