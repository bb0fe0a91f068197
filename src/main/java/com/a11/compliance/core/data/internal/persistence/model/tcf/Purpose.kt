/*
 * JSON must supply id and name; an absent description or illustrations falls back to its default.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Purpose(
    val id: Int,
    val name: String,
    val description: String? = null,
    val illustrations: List<String> = emptyList(),
)
