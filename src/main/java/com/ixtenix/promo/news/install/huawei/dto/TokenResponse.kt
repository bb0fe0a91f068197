/*
 * Holds the access_token string; Moshi generates the adapter for it.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    @Json(name = "access_token")
    val accessToken: String
)
