/*
 * One content entry: a required playlist id plus two optional flags that default to false.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentData(
    val playlistId: String,
    val featured: Boolean? = false,
    val enableText: Boolean? = false
)
