/*
 * Holds one item's record under short JSON keys; itemId, rowId and columnId are required, while
 * signature and payload may be null.
 */
package com.ixtenix.felis.ixbenia.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GWImpression constructor(
    @Json(name = "s") val signature: String?,
    @Json(name = "cP") val payload: String?,
    @Json(name = "id") val itemId: String,
    @Json(name = "lx") val rowId: Int,
    @Json(name = "ly") val columnId: Int
)
