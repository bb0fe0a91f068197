/*
 * Declares the payload of a connectivity test analytics event: a URL, its response text and its
 * request time.
 */
package com.ixtenix.felis.core.config.testing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal class ConnectivityTestAnalyticsEvent {
	@JsonClass(generateAdapter = true)
	class Data(
		@Json(name = "u") val url: String,
		@Json(name = "r") val response: String,
		@Json(name = "rT") val requestTime: Long
	)
}
