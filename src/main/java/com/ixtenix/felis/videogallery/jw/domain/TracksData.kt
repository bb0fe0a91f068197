/*
 * Holds one track's file and kind, both optional and null unless given.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TracksData(
    val file: String? = null,
    val kind: String? = null
)
