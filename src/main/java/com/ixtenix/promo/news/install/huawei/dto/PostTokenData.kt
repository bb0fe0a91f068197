/*
 * Holds clientId and clientSecret, with grantType defaulting to "client_credentials"; Moshi
 * generates its adapter.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTokenData(
    val clientSecret: String,
    val clientId: String,
    val grantType: String = "client_credentials"
)
