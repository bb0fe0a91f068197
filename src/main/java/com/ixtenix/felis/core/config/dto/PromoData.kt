/*
 * Pairs a required IxbeNiaConfigurationData with an optional HubConfigurationData for JSON
 * mapping.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoData(
    val ixbeNiaConfigurationData: IxbeNiaConfigurationData,
    val hubConfigurationData: HubConfigurationData?
)
