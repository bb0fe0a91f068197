/*
 * Holds a store-overlay flag that defaults to true and an icon list that defaults to empty.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeScreenConfigurationData(
  val useStoreOverlay: Boolean = true,
  val welcomeScreenIcons: List<WelcomeScreenIconData> = emptyList()
)
