/*
 * Holds an optional HTTP GET limit, null when the JSON omits it.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Overflow(
    val httpGetLimit: Int? = null
)
