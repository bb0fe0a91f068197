/*
 * Carries four nullable user fields, any of which may be absent from JSON.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostUserData(
    val ageGateGender: Int?,
    val userChosenCountryCode: String?,
    val puaFirebaseTrackingId: String?,
    val antiAddictionUserGridData: PostAntiAddictionData?
)
