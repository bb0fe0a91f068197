/*
 * Holds a rectangle as a string and a transparency flag, both required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayObstructionData(
    val rectangle: String,
    val transparent: Boolean,
)
