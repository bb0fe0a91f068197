package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass

/**
 * TCF data category model.
 */
@JsonClass(generateAdapter = true)
data class DataCategory(
    val id: Int,
    val name: String,
    val description: String? = null
)
