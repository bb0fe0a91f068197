/*
 * A data class holding an optional list of popup settings, null unless supplied.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Ext(
    val popupSettings: List<PopupSettings>? = null
)
