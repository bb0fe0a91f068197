package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass

/**
 * TCF data retention model.
 */
@JsonClass(generateAdapter = true)
data class DataRetention(
    val stdRetention: Int?,
    val purposes: Map<String, Int> = emptyMap(),
    val specialPurposes: Map<String, Int> = emptyMap()
)
