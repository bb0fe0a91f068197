/*
 * Immutable holder of two required URL strings and a required new-message flag.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSupportData(
  val url: String,
  val contactFormUrl: String,
  val newMessage: Boolean,
)
