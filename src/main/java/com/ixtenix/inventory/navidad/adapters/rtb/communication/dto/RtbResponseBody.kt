package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import app.creatives.BidType
import com.squareup.moshi.Json as o_2
import com.squareup.moshi.JsonClass as s_2
import app.json2.ServiceHolder
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.Duration.Companion.seconds

@Keep
@s_2(generateAdapter = true)
data class RtbResponseBody(
    @o_2(name = "cur")
    val cur: String = "",
    @o_2(name = "ext")
    val ext: Map<String, Any>? = null,
    @o_2(name = "id")
    val id: String = "",
    @o_2(name = "bidid")
    val bidId: String? = null,
    @o_2(name = "seatbid")
    val seatBid: List<SeatBid> = listOf()
) {

    /**
     * With an empty bid list, winningBid is null and bidType falls back to MRAID.
     */
    @Keep
    @s_2(generateAdapter = true)
    data class SeatBid(
        @o_2(name = "bid")
        val bid: List<Bid> = listOf(),
        @o_2(name = "seat")
        val seat: String = ""
    ) {

        // The winning bid is the last one with non-empty prebid targeting, falling back to the last bid.
        val winningBid: Bid?
            get() = bid.lastOrNull { !it.ext?.prebid?.targeting.isNullOrEmpty() } ?: bid.lastOrNull()

        /**
         * Falls back to MRAID when there is no bid, no ext or no prebid block.
         */
        val bidType: BidType
            get() = winningBid?.ext?.prebid?.type ?: BidType.MRAID

        @Keep
        @s_2(generateAdapter = true)
        data class Bid(
            @o_2(name = "adm")
            val adm: String? = null,
            @o_2(name = "adomain")
            val aDomain: List<String> = listOf(),
            @o_2(name = "crid")
            val crId: String? = null,
            @o_2(name = "cid")
            val cId: String? = null,
            @o_2(name = "exp")
            val expDuration: Int? = null,
            @o_2(name = "ext")
            val ext: Ext? = null,
            @o_2(name = "h")
            val height: Int = 0,
            @o_2(name = "id")
            val id: String = "",
            @o_2(name = "impid")
            val impId: String = "",
            @o_2(name = "iurl")
            val iUrl: String? = null,
            @o_2(name = "nurl")
            val nUrl: String? = null,
            @o_2(name = "price")
            val price: Double = 0.0,
            @o_2(name = "priceSlot")
            val priceSlot: String? = null,
            @o_2(name = "w")
            val width: Int = 0,
            @o_2(name = "api")
            val api: Int = 0
        ) {

            // Parses the decoded adm as a DSP creative, falling back to a default creative on failure.
            val admDsp: DspCreative? by lazy {
                admDecoded()
                // Any parse failure falls back to DspCreative.Default, carrying the decoded adm
                // and the prebid type, so admDsp is never null from this path. A null adm is
                // parsed as an empty string, which goes through the same fallback. The default is
                // built before parsing, whether or not parsing succeeds.
                runCatching {
                    ServiceHolder.get().jsonParser
                        .adapter(DspCreative::class.java)
                        .fromJson(admDecoded() ?: "")
                }.getOrDefault(
                    DspCreative.Default(admDecoded(), ext?.prebid?.type)
                )
            }
            /**
             * Computed once when the bid is built, so the expiry is an absolute wall-clock time in
             * epoch milliseconds, counted from deserialization rather than from use. For example,
             * exp = 300 gives now + 300 * 1000 ms. It is null when exp is absent.
             */
            val exp: Long? = expDuration?.let {
                System.currentTimeMillis() + 1.seconds.inWholeMilliseconds * it
            }

            /**
             * Prefers the ad field of the parsed creative. When that is null, the decoded adm is
             * used as the creative.
             */
            val adCreative: String?
                get() = admDsp?.ad ?: admDecoded()

            companion object {
                /** The bid's parsed creative (see [admDsp]), as the ad blocks ask for it. */
                @JvmStatic
                fun resolveAdmDsp(bid: Bid): DspCreative? = bid.admDsp
            }

            // adm may be Base64-encoded; the raw value is used when it can't be decoded.
            @OptIn(ExperimentalEncodingApi::class)
            private fun admDecoded(): String? {
                // A null adm stays null. If Base64 decoding throws, the raw adm string is returned
                // unchanged. Decoded bytes are read as UTF-8.
                return adm?.let {
                    runCatching {
                        String(Base64.decode(it), Charsets.UTF_8)
                    }.getOrNull()
                } ?: adm
            }

            @s_2(generateAdapter = true)
            @Keep
            data class Ext(
                @o_2(name = "bidid")
                val bidId: String? = null,
                @o_2(name = "bidtype")
                val bidType: Int = 0,
                @o_2(name = "dspid")
                val dspId: Int = 0,
                @o_2(name = "origbidcpm")
                val origBidCPM: Double? = null,
                @o_2(name = "origbidcur")
                val origBidCur: String = "",
                @o_2(name = "prebid")
                val prebid: Prebid? = null
            ) {

                /**
                 * type is mutable, unlike the other fields, so it can be reassigned after parsing.
                 */
                @Keep
                @s_2(generateAdapter = true)
                data class Prebid(
                    @o_2(name = "cache")
                    val cache: Cache = Cache(),
                    @o_2(name = "impressions")
                    val impressions: List<String>? = null,
                    @o_2(name = "meta")
                    val meta: Meta = Meta(),
                    @o_2(name = "targeting")
                    val targeting: Map<String, Any>? = null,
                    @o_2(name = "type")
                    var type: BidType = BidType.MRAID,
                    @o_2(name = "video")
                    val video: Video = Video(),
                    @o_2(name = "client_load_trackers")
                    val notificationUrls: List<String>? = null,
                    @o_2(name = "aD")
                    val auctionData: String? = null
                ) {

                    @Keep
                    @s_2(generateAdapter = true)
                    data class Meta(
                        @o_2(name = "adaptercode")
                        val adapterCode: String = ""
                    )

                    @Keep
                    @s_2(generateAdapter = true)
                    data class Video(
                        @o_2(name = "duration")
                        val duration: Int = 0,
                        @o_2(name = "primary_category")
                        val primaryCategory: String? = null
                    )

                    @Keep
                    @s_2(generateAdapter = true)
                    data class Cache(
                        @o_2(name = "bids")
                        val bids: Bids? = null,
                        @o_2(name = "key")
                        val key: String? = null,
                        @o_2(name = "url")
                        val url: String? = null
                    ) {

                        @Keep
                        @s_2(generateAdapter = true)
                        data class Bids(
                            @o_2(name = "cacheId")
                            val cacheId: String? = null,
                            @o_2(name = "url")
                            val url: String? = null
                        )
                    }
                }
            }
        }
    }

    /**
     * The response-level prebid block reuses the per-bid Prebid type, so both share the same field
     * names and defaults.
     */
    @Keep
    @s_2(generateAdapter = true)
    data class Ext(
        @o_2(name = "debug")
        val debug: Debug? = null,
        @o_2(name = "errors")
        val errors: Map<String, Any>? = null,
        @o_2(name = "prebid")
        val prebid: SeatBid.Bid.Ext.Prebid? = null,
        @o_2(name = "responsetimemillis")
        val responseTimeMillis: Map<String, Int>? = null,
        @o_2(name = "tmaxrequest")
        val tMaxRequest: Int = 0
    ) {

        @Keep
        @s_2(generateAdapter = true)
        data class Debug(
            @o_2(name = "httpcalls")
            val httpCalls: Map<String, Any>? = null,
            @o_2(name = "resolvedrequest")
            val resolvedRequest: ResolvedRequest? = null
        ) {

            /**
             * Only imp and user are typed. The other request sections stay as untyped maps.
             */
            @Keep
            @s_2(generateAdapter = true)
            data class ResolvedRequest(
                @o_2(name = "app")
                val app: Map<String, Any>? = null,
                @o_2(name = "at")
                val at: Int = 0,
                @o_2(name = "device")
                val device: Map<String, Any>? = null,
                @o_2(name = "id")
                val id: String = "",
                @o_2(name = "imp")
                val imp: List<Impression> = listOf(),
                @o_2(name = "regs")
                val regs: Map<String, Any>? = null,
                @o_2(name = "source")
                val source: Map<String, Any>? = null,
                @o_2(name = "test")
                val test: Int = 0,
                @o_2(name = "tmax")
                val tMax: Int = 0,
                @o_2(name = "user")
                val user: User? = null
            )
        }
    }
}
