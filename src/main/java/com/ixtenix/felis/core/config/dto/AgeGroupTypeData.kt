/*
 * An id with a minimum and a maximum age, all three required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgeGroupTypeData(
    val id: String,
    val minAge: Int,
    val maxAge: Int
)
