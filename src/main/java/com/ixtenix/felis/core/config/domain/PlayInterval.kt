/*
 * Holds one time span as start and end timestamps, both required.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class PlayInterval(val startTimestamp: Long, val endTimestamp: Long)
