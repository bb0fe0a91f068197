/*
 * Stores one saved subject preference: a version, a numeric timestamp and an optional result map.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class SubjectPreference(
    val version: String,
    val timestamp: Long,
    val result: Map<String, Any>? = null,
)
