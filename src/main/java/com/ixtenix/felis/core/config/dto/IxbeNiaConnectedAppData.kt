/*
 * Data for one connected app, serialized by a generated Moshi adapter.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class IxbeNiaConnectedAppData(
    val appId: String,
    val iconUrl: String?,
    val name: String,
    val autoConnect: Boolean
)
