/*
 * Wraps one optional flag, which is null when the JSON omits it.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyConfigurationData(
    val showCountryCodeOverride: Boolean? = null
)
