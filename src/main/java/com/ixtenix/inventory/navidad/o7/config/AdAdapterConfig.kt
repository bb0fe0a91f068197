package com.ixtenix.inventory.navidad.o7.config

import com.bumptech.glide.g_2
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.squareup.moshi.JsonClass
import kotlin.time.Duration

/**
 * Parameter order matters because the JSON adapter looks up the defaults constructor by this exact
 * list. ext and adExpiryIntervalSeconds have no defaults, so every constructor call must pass
 * them.
 */
@JsonClass(generateAdapter = true)
data class AdAdapterConfig(
    val acAdProviderId: String = "",

    val acBannerRefreshTimeout: Duration? = null,

    val acBannerReloadTimeout: Duration? = null,

    //How long do we want to wait for the ad load
    val adapterLoadTimeout: Duration? = null,

    //how long do we want to wait for the ad to show
    val adapterShowTimeout: Duration? = null,

    val ext: RtbAdapterPayload?,

    val acFactoryImplementation: String = "",
    val acFilterList: List<String> = mutableListOf(),

    val customAgeSettings: Map<String, Map<String, String>>? = null,

    val acIba: Boolean = false,

    val acPlacements: Map<String, String>? = emptyMap(),

    val acPriceTarget: String? = null,

    val creativeContentType: String? = null,

    val acSDKId: String = "",

    val dataSharingAllowed: Boolean = false,

    val acAdapterType: AdAdapterType? = null,

    val score: Double? = null,

    val expectedCPM: Double? = null,

    val tailMediationAdjustmentFactor: Double? = null,
    val active: Boolean = true,

    val adExpiryIntervalSeconds: Int?,

    val adjustmentFactor: Double? = null

) {
    val lazyDerived = g_2.l {
        name()
    }

    init {
        // Created on construction, its result is not kept
        g_2.l {
            "$acAdProviderId-$acSDKId"
        }
    }

    /**
     * For example, adapterId "a" with a null pid gives "a-N/A". Without ext the result is empty.
     */
    private fun name(): String = if (ext != null) {
        "${ext.adapterId ?: "N/A"}-${ext.pid ?: "N/A"}"
    } else {
        ""
    }
}
