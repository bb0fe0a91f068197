/*
 * Identifies an external app by a single required string id.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class ExternalAppData(
    val id: String
)
