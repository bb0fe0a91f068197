/*
 * Image description whose fields all default to null, so any may be omitted.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageData(
    val src: String? = null,
    val width: Int? = null,
    val type: String? = null
)
