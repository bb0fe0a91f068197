/*
 * Describes one media source. All eight properties are nullable and default to null, so missing
 * keys are allowed.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourcesData(
    val file: String? = null,
    val type: String? = null,
    val height: Int? = null,
    val width: Int? = null,
    val label: String? = null,
    val bitrate: Int? = null,
    val filesize: Int? = null,
    val framerate: Int? = null,
)
