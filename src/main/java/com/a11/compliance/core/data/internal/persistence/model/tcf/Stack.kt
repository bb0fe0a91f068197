/*
 * Only id is required in JSON; both lists default to empty, and name and description default to
 * null.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Stack(
    val id: Int,
    val purposes: List<Int> = emptyList(),
    val specialFeatures: List<Int> = emptyList(),
    val name: String? = null,
    val description: String? = null,
)
