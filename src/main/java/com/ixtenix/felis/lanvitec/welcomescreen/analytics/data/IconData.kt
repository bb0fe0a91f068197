/*
 * Holds one icon's app id and position, mapped to the JSON keys appId and position by Moshi.
 */
package com.ixtenix.felis.lanvitec.welcomescreen.analytics.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class IconData(
    @Json(name = "appId") val appId: String,
    @Json(name = "position") val iconPosition: Int
)
