/*
 * Immutable holder of an optional paying-user flag, country code and nested AntiAddictionUserData.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
  val isPayingUser: Boolean?,
  val countryCode: String?,
  val antiAddictionUserData: AntiAddictionUserData?
)
