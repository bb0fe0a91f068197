/*
 * Models a JSON auction response with Moshi-generated adapters, from the top-level body down
 * through seat bids, single bids and their prebid extensions. Parsing fills each absent field with
 * its declared default, so non-nullable lists and nested objects come out empty rather than null.
 * Callers pick a seat's winning bid. That bid turns its adm markup into a creative on demand: it
 * first tries Base64 decoding, then parses the result as a DSP creative, and falls back to a
 * default creative if parsing fails. Bid expiry is fixed to an absolute wall-clock time when the
 * bid object is created.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import app.creatives.BidType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.json2.ServiceHolder
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.Duration.Companion.seconds

@Keep
@JsonClass(generateAdapter = true)
data class RtbResponseBody(
    @Json(name = "cur")
    val cur: String = "",
    @Json(name = "ext")
    val ext: Map<String, Any>? = null,
    @Json(name = "id")
    val id: String = "",
    @Json(name = "bidid")
    val bidId: String? = null,
    @Json(name = "seatbid")
    val seatBid: List<SeatBid> = listOf()
) {

    /**
     * Groups the bids of one seat; an empty bid list makes winningBid null.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class SeatBid(
        @Json(name = "bid")
        val bid: List<Bid> = listOf(),
        @Json(name = "seat")
        val seat: String = ""
    ) {

        // The winning bid is the last one with non-empty prebid targeting, falling back to the last bid.
        val winningBid: Bid?
            get() = bid.lastOrNull { !it.ext?.prebid?.targeting.isNullOrEmpty() } ?: bid.lastOrNull()

        /**
         * Falls back to MRAID when there is no winning bid or it has no prebid extension; for
         * example, a seat with no bids reports MRAID.
         */
        val bidType: BidType
            get() = winningBid?.ext?.prebid?.type ?: BidType.MRAID

        /**
         * One bid; numeric fields such as price, w and h read as zero when absent, while the
         * optional markup and URLs stay null.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Bid(
            @Json(name = "adm")
            val adm: String? = null,
            @Json(name = "adomain")
            val aDomain: List<String> = listOf(),
            @Json(name = "crid")
            val crId: String? = null,
            @Json(name = "cid")
            val cId: String? = null,
            @Json(name = "exp")
            val expDuration: Int? = null,
            @Json(name = "ext")
            val ext: Ext? = null,
            @Json(name = "h")
            val height: Int = 0,
            @Json(name = "id")
            val id: String = "",
            @Json(name = "impid")
            val impId: String = "",
            @Json(name = "iurl")
            val iUrl: String? = null,
            @Json(name = "nurl")
            val nUrl: String? = null,
            @Json(name = "price")
            val price: Double = 0.0,
            @Json(name = "priceSlot")
            val priceSlot: String? = null,
            @Json(name = "w")
            val width: Int = 0,
            @Json(name = "api")
            val api: Int = 0
        ) {

            // Parses the decoded adm as a DSP creative, falling back to a default creative on failure.
            val admDsp: DspCreative? by lazy {
                admDecoded()
                // Because of by lazy, the parse runs once on first access and is reused after
                // that. Only a thrown error selects the default creative; if the parser returns
                // null without throwing, admDsp is null. A missing adm is parsed as an empty
                // string, which Moshi rejects with an exception, so a bid without adm gets a
                // default creative built from null markup.
                runCatching {
                    ServiceHolder.get().jsonParser
                        .adapter(DspCreative::class.java)
                        .fromJson(admDecoded() ?: "")
                }.getOrDefault(
                    DspCreative.Default(admDecoded(), ext?.prebid?.type)
                )
            }
            /**
             * Computed once at construction, so the seconds count from parse time, not from use;
             * for example, exp = 300 at time T gives T + 300000 ms. The multiplication is done in
             * Long, and a missing exp leaves this null.
             */
            val exp: Long? = expDuration?.let {
                System.currentTimeMillis() + 1.seconds.inWholeMilliseconds * it
            }

            /**
             * Prefers the ad from the parsed creative and falls back to the decoded markup when
             * there is no parsed creative or its ad is null.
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
                // Any string that is valid Base64 is decoded, so markup that happens to be valid
                // Base64 text is replaced by its decoded bytes. Invalid input throws, the error is
                // caught, and the raw adm is returned. A null adm yields null.
                return adm?.let {
                    runCatching {
                        // Byte sequences that are not valid UTF-8 become replacement characters
                        // instead of causing a failure.
                        String(Base64.decode(it), Charsets.UTF_8)
                    }.getOrNull()
                } ?: adm
            }

            /**
             * Bid-level extension; its prebid entry holds the targeting and type that pick the
             * winning bid and set the seat's type.
             */
            @JsonClass(generateAdapter = true)
            @Keep
            data class Ext(
                @Json(name = "bidid")
                val bidId: String? = null,
                @Json(name = "bidtype")
                val bidType: Int = 0,
                @Json(name = "dspid")
                val dspId: Int = 0,
                @Json(name = "origbidcpm")
                val origBidCPM: Double? = null,
                @Json(name = "origbidcur")
                val origBidCur: String = "",
                @Json(name = "prebid")
                val prebid: Prebid? = null
            ) {

                /**
                 * The nested cache, meta and video default to empty instances, so only targeting,
                 * impressions, notification URLs and auction data can be null. type is the one
                 * mutable property, so it can be changed after parsing.
                 */
                @Keep
                @JsonClass(generateAdapter = true)
                data class Prebid(
                    @Json(name = "cache")
                    val cache: Cache = Cache(),
                    @Json(name = "impressions")
                    val impressions: List<String>? = null,
                    @Json(name = "meta")
                    val meta: Meta = Meta(),
                    @Json(name = "targeting")
                    val targeting: Map<String, Any>? = null,
                    @Json(name = "type")
                    var type: BidType = BidType.MRAID,
                    @Json(name = "video")
                    val video: Video = Video(),
                    @Json(name = "client_load_trackers")
                    val notificationUrls: List<String>? = null,
                    @Json(name = "aD")
                    val auctionData: String? = null
                ) {

                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Meta(
                        @Json(name = "adaptercode")
                        val adapterCode: String = ""
                    )

                    /**
                     * Duration reads as zero when the response omits it.
                     */
                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Video(
                        @Json(name = "duration")
                        val duration: Int = 0,
                        @Json(name = "primary_category")
                        val primaryCategory: String? = null
                    )

                    /**
                     * Cache location for the bid; key, url and the nested bids entry are each
                     * optional.
                     */
                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Cache(
                        @Json(name = "bids")
                        val bids: Bids? = null,
                        @Json(name = "key")
                        val key: String? = null,
                        @Json(name = "url")
                        val url: String? = null
                    ) {

                        @Keep
                        @JsonClass(generateAdapter = true)
                        data class Bids(
                            @Json(name = "cacheId")
                            val cacheId: String? = null,
                            @Json(name = "url")
                            val url: String? = null
                        )
                    }
                }
            }
        }
    }

    /**
     * Typed form of the response-level extension that reuses the bid-level Prebid model;
     * responseTimeMillis maps string keys to integer millisecond values.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Ext(
        @Json(name = "debug")
        val debug: Debug? = null,
        @Json(name = "errors")
        val errors: Map<String, Any>? = null,
        @Json(name = "prebid")
        val prebid: SeatBid.Bid.Ext.Prebid? = null,
        @Json(name = "responsetimemillis")
        val responseTimeMillis: Map<String, Int>? = null,
        @Json(name = "tmaxrequest")
        val tMaxRequest: Int = 0
    ) {

        /**
         * Debug payload; httpCalls stays an untyped map.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Debug(
            @Json(name = "httpcalls")
            val httpCalls: Map<String, Any>? = null,
            @Json(name = "resolvedrequest")
            val resolvedRequest: ResolvedRequest? = null
        ) {

            /**
             * The request as resolved, with app, device, regs and source kept as untyped maps and
             * at, test and tmax defaulting to zero.
             */
            @Keep
            @JsonClass(generateAdapter = true)
            data class ResolvedRequest(
                @Json(name = "app")
                val app: Map<String, Any>? = null,
                @Json(name = "at")
                val at: Int = 0,
                @Json(name = "device")
                val device: Map<String, Any>? = null,
                @Json(name = "id")
                val id: String = "",
                @Json(name = "imp")
                val imp: List<Impression> = listOf(),
                @Json(name = "regs")
                val regs: Map<String, Any>? = null,
                @Json(name = "source")
                val source: Map<String, Any>? = null,
                @Json(name = "test")
                val test: Int = 0,
                @Json(name = "tmax")
                val tMax: Int = 0,
                @Json(name = "user")
                val user: User? = null
            )
        }
    }
}
