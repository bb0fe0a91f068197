/*
 * Holds one offer read from JSON. id, appId, advertisedAppIdPrefix, actionUrl, clickUrl and name
 * are required, the other strings may be null, and videoCap defaults to 2.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Offer(
    val id: Int,
    val appId: String,
    val advertisedAppIdPrefix: String,
    val actionUrl: String,
    val clickUrl: String,
    val iconUrl: String?,
    val videoUrl: String?,
    val videoCap: Int? = 2,
    val videoCreativeUrl: String?,
    val name: String,
    val badgeType: String?,
    val impressionUrl: String?,
    val signature: String?,
    val payload: String?
)
