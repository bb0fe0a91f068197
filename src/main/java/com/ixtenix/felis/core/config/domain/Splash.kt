package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
/**
 * loadWaitTime is null both when absent and when explicitly null.
 */
@JsonClass(generateAdapter = true)
data class Splash(
    val loadWaitTime: Long?
) {
    /** The wait for the splash ad, as the splash flow reads it. */
    val timeoutMs: Long? get() = loadWaitTime
}
