/*
 * Holds one playlist entry. Every property is nullable and defaults to null, so a JSON object that
 * lacks any key still builds.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistData(
    val title: String? = null,
    val mediaId: String? = null,
    val link: String? = null,
    val image: String? = null,
    val images: List<ImageData>? = null,
    val feedid: String? = null,
    val duration: Int? = null,
    val pubdate: Int? = null,
    val description: String? = null,
    val tags: String? = null,
    val sources: List<SourcesData>? = null,
    val tracks: List<TracksData>? = null,
) {
    companion object
}
