/*
 * Wraps one stack trace string, stored in JSON under key sT.
 */
package com.a11.compliance.core.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StackTraceObj constructor(
    @Json(name = "sT") val trace: String
)
