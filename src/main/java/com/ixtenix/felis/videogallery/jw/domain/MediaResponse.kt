/*
 * Holds a media feed response in which every property is nullable and defaults to null. feedId has
 * no Json annotation, so Moshi reads it under its own property name.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaResponse(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "kind")
    val kind: String? = null,
    val feedId: String? = null,
    @Json(name = "links")
    val links: LinksData? = null,
    @Json(name = "playlist")
    val playlist: List<PlaylistData>? = null,
    @Json(name = "feedInstanceId")
    val feedInstanceId: String? = null
)
