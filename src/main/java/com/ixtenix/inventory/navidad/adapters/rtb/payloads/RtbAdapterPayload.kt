/*
 * Holds the RTB adapter settings that Moshi reads from JSON under short keys, with every field
 * optional. toMap writes the set fields back out under those same keys, and fromMap rebuilds a
 * payload from such a map, so the two round-trip through identical key strings. Renaming a key in
 * one place without the others breaks that round trip.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import androidx.annotation.Keep

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Shrinking must leave this class and its name intact, because Moshi finds the generated adapter
 * by the class name.
 */
@Keep
@JsonClass(
    generateAdapter = true
)
/**
 * A missing key leaves its field null, except "kvtT", where the constructor default gives 0.0.
 */
data class RtbAdapterPayload(
    @Json(name = "t") val isTestMode: Boolean? = null,
    @Json(name = "rSU") val serverUrl: String? = null,
    @Json(name = "vPs") val hbValidPeriodSeconds: Int? = null,
    @Json(name = "aRT") val adRequestTimeoutSeconds: Int? = null,
    @Json(name = "bCs") var bidders: Map<String, RtbBidderPayload>? = null,
    @Json(name = "kvtT") val priceThreshold: Double? = 0.0,
    @Json(name = "pT") var priceTarget: String? = null,
    @Json(name = "bR") val openRtbRequest: RtbRequest? = null,
    @Json(name = "omE") val isOmEnabled: Boolean? = null,
    @Json(name = "aDS") var isDataSharingAllowed: Boolean? = null,
    @Json(name = "cR") val contentRating: Map<String, List<Int>>? = null,
    @Json(name = "cRD") val contentRatingDefault: String? = null,
    @Json(name = "iTs") val requestImpressionTypes: List<RtbRequestImpressionTypes>? = null,
    @Json(name = "rV") val rendererVersion: String? = null,
    @Json(name = "dAB") val disableAdaptiveBannerAdSize: Boolean? = null,
    @Json(name = "fPDE") val firstPartyDataEnabled: Boolean? = null
) {

    /** Adapter and placement ids that the config's name() shows; an RTB payload holds neither. */
    val adapterId: String? get() = null
    /**
     * These getters have no backing fields and always return null, so toMap never emits them.
     */
    val pid: String? get() = null

    // Keeps only the entries whose value is set
    fun toMap(): Map<String, Any> {
        // Zero and false still count as set. A payload built with only serverUrl = "x" yields two
        // entries, rSU and kvtT = 0.0. The cast to Any makes the pair non-null for the result
        // type.
        return mapOf(
            "vPs" to hbValidPeriodSeconds,
            "rSU" to serverUrl,
            "bCs" to bidders,
            "bR" to openRtbRequest,
            "omE" to isOmEnabled,
            "iTs" to requestImpressionTypes,
            "pT" to priceTarget,
            "kvtT" to priceThreshold,
            "aRT" to adRequestTimeoutSeconds,
            "aDS" to isDataSharingAllowed,
            "cR" to contentRating,
            "cRD" to contentRatingDefault,
            "t" to isTestMode,
            "rV" to rendererVersion,
            "dAB" to disableAdaptiveBannerAdSize,
            "fPDE" to firstPartyDataEnabled
        ).mapNotNull { entry ->
            entry.value?.let { entry.key to (it as Any) }
        }.toMap()
    }

    companion object {
        /**
         * Each safe cast yields null on a missing key or a wrong type. For example, 30.0 under
         * "vPs" fails the Int cast. An absent "kvtT" gives null here, not 0.0, because null is
         * passed explicitly. The Map and List casts check only the outer type, not the element
         * types.
         */
        fun fromMap(map: Map<*, *>): RtbAdapterPayload =
            RtbAdapterPayload(
                isTestMode = map["t"] as? Boolean,
                serverUrl = map["rSU"] as? String,
                hbValidPeriodSeconds = map["vPs"] as? Int,
                adRequestTimeoutSeconds = map["aRT"] as? Int,
                bidders = map["bCs"] as? Map<String, RtbBidderPayload>,
                priceThreshold = map["kvtT"] as? Double,
                priceTarget = map["pT"] as? String,
                openRtbRequest = map["bR"] as? RtbRequest,
                isOmEnabled = map["omE"] as? Boolean,
                isDataSharingAllowed = map["aDS"] as? Boolean,
                contentRating = map["cR"] as? Map<String, List<Int>>,
                contentRatingDefault = map["cRD"] as? String,
                requestImpressionTypes = map["iTs"] as? List<RtbRequestImpressionTypes>,
                rendererVersion = map["rV"] as? String,
                disableAdaptiveBannerAdSize = map["dAB"] as? Boolean,
                firstPartyDataEnabled = map["fPDE"] as? Boolean
            )
    }
}
