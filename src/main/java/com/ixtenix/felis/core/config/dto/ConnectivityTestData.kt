/*
 * Wraps a required, non-null list of strings named urls.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectivityTestData(
    val urls: List<String>,
)
