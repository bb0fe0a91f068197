/*
 * Holds one required delay, loadFailDelay, read from JSON.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Rewarded(
    val loadFailDelay: Long
)
