/*
 * Models the creative payloads a bidder may return as one sealed type, so callers read any variant
 * through its shared ad markup and bid type. DreamBubble and TalbeVio take MRAID markup before
 * VAST for the ad text, but report VAST as the type whenever the VAST creative is non-empty.
 * Default carries plain HTML, and its type comes from a local override.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.creatives.BidType

@Keep
sealed class DspCreative {

    abstract val ad: String

    abstract val type: BidType

    @Keep
    @JsonClass(generateAdapter = true)
    data class DreamBubble(
        @Json(name = "mraid") val mraid: TalbeVio.Mraid? = null,
        @Json(name = "vast") val vast: TalbeVio.Vast? = null,
        @Json(name = "options") val options: Options? = null
    ) : DspCreative() {
        @Keep
        @JsonClass(generateAdapter = true)
        data class Options(
            @Json(name = "width") val width: Int? = null,
            @Json(name = "height") val height: Int? = null,
            @Json(name = "heightScale") val overlayUrl: Double? = null
        )

        /**
         * Falls back to an empty string when neither markup is present, so ad is never null.
         */
        override val ad get() = mraid?.creative ?: vast?.creative ?: ""

        /**
         * An empty VAST string counts as absent. For example, mraid set with a vast creative of ""
         * yields MRAID.
         */
        override val type get() = if (vast?.creative.isNullOrEmpty()) BidType.MRAID else BidType.VAST
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class Default(
        @Json(name = "html") val creative: String?,
        @Transient val overrideType: BidType? = null
    ) : DspCreative() {
        override val ad get() = creative ?: ""

        override val type get() = (overrideType ?: BidType.MRAID)
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class TalbeVio(
        @Json(name = "gridButton") val imageButton: GridButton,
        @Json(name = "mraid") val mraid: Mraid? = null,
        @Json(name = "video") val vast: Vast? = null,
    ) : DspCreative() {
        /**
         * Same selection as DreamBubble, except that here the VAST creative is read from the
         * "video" key.
         */
        override val ad get() = mraid?.creative ?: vast?.creative ?: ""
        override val type get() = if (vast?.creative.isNullOrEmpty()) BidType.MRAID else BidType.VAST

        @Keep
        @JsonClass(generateAdapter = true)
        data class GridButton(@Json(name = "url") val imageUrl: String)

        @Keep
        @JsonClass(generateAdapter = true)
        data class Mraid(@Json(name = "html") val creative: String)

        @Keep
        @JsonClass(generateAdapter = true)
        data class Vast(@Json(name = "video") val creative: String)
    }
}
