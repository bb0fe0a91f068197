/*
 * Top-level config reply: playerConfig is required, while the rest, including ad settings under
 * key aC, may be absent.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    val playerConfig: String,
    val footerText: String?,
    val recommendationsPlaylist: String?,
    val content: List<ContentData>?,
    @Json(name = "aC") val adConfig: AdsConfig?
)
