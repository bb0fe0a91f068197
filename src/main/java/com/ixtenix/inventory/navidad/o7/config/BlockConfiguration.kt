/*
 * Holds the list of block configuration items, empty by default.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockConfiguration(
    val blockConfigurationItem: List<BlockConfigurationItem> = emptyList(),
)
