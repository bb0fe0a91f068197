/*
 * Holds one required link string; its JSON mapping is MagnetLinkResponseJsonAdapter.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagnetLinkResponse(
    val link: String
)
