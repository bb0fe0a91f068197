/*
 * Describes one offer; videoCap defaults to 2 when not supplied, while the other nullable fields
 * have no default and must be given.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class IxbeNiaOfferData(
    val id: Int,
    val appId: String,
    val advertisedAppIdPrefix: String?,
    val actionUrl: String,
    val clickUrl: String,
    val iconUrl: String?,
    val videoUrl: String?,
    val videoCap: Int? = 2,
    val impressionUrl: String?,
    val videoCreativeUrl: String?,
    val name: String,
    val badgeType: String?,
    val signature: String?,
    val payload: String?
)
