package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import time.Duration
import kotlin.time.Duration.Companion.seconds

@JsonClass(generateAdapter = true)
data class AdSelectorConfig(
        @Json(name = "aACs")
        val adAdapterConfig: List<AdAdapterConfig> = emptyList(),

        @Json(name = "bC")
        val blockConfiguration: BlockConfiguration? = null,

        @Json(name = "i")
        val displayName: String = "",

        @Json(name = "sCs")
        val adStopCondition: List<StopCondition> = emptyList(),

        //Timeout after this waterfall will resolve as failed
        @Json(name = "sTS")
        val selectorTimeout: Duration? = 300.seconds,

        //Timeout to handle hanging adapters
        @Json(name = "aLTS")
        val adapterLoadTimeout: Duration? = 10.seconds,

        //A manual driven banner reload interval
        @Json(name = "bRIS")
        val bannerReloadInterval: Duration? = 15.seconds,

        //A manual driven banner refresh interval
        @Json(name = "bRFIS")
        val bannerRefreshInterval: Duration? = 20.seconds,

        @Transient
        val maxIteration: Long = 1L,

        @Transient
        val maxStorageSize: Long = 1L,

        //Wait until loading next adapter
        @Transient
        val waterfallPause: Duration? = 0.seconds,

        @Transient
        val adapterExtendedLoadTimeout: Duration? = 0.seconds,
) {
    /**
     * Inactive adapters are dropped and the remaining ones keep their list order.
     */
    val enabledAdapterConfigs get() = adAdapterConfig.filter { it.active }
}
