/*
 * Pairs a required Evaluators id with an optional string parameter map that defaults to null.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class EvaluatorInfo(
    val id: Evaluators,
    val parameters: Map<String, String?>? = null
)
