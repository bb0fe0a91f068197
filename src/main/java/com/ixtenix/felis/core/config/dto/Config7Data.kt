/*
 * Config holder whose only field, icons, may be null or absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config7Data(
    val icons: IconsData?,
)
