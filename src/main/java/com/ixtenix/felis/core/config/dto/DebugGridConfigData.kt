/*
 * Holds one optional flag, which is null when the JSON omitted it or gave null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebugGridConfigData(
    val showNativeDebugMenu: Boolean?,
)
