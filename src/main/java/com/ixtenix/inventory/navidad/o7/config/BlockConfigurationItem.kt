/*
 * Describes one block configuration, defaulting to empty ids, no adjustment factor, no adapter
 * configs and active.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockConfigurationItem(
    val mediationBlockId: String = "",
    val blockImplementationId: String = "",
    val adjustmentFactor: Double? = null,
    val adAdapterConfig: List<AdAdapterConfig> = emptyList(),
    val active: Boolean = true,
) {
    /**
     * Recomputed on each access as the adAdapterConfig entries whose active flag is true, in their
     * original order.
     */
    val activeAdAdapterConfigs get() = adAdapterConfig.filter { it.active } as ArrayList<AdAdapterConfig>
}
