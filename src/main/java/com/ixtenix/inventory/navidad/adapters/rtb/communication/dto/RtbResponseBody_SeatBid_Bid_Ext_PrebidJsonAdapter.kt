/*
 * Maps RtbResponseBody.SeatBid.Bid.Ext.Prebid to and from a JSON object with eight keys. Two keys
 * differ from their property names: client_load_trackers maps to notificationUrls and aD maps to
 * auctionData. fromJson clears one mask bit per key read. When all eight keys are present, it
 * calls the plain constructor; otherwise it calls the reflectively found default-argument
 * constructor, so absent keys get the class's defaults. toJson writes the same eight keys in the
 * same order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import app.creatives.BidType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_Ext_PrebidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid>() {
    /**
     * Indices 0 to 7 drive the when branches in fromJson; reordering this list without reordering
     * those branches would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cache", "impressions",
        "meta", "targeting", "type", "video", "client_load_trackers", "aD")

    private val cacheAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java, emptySet(),
            "cache")

    /**
     * Shared by impressions and client_load_trackers, both being lists of strings.
     */
    private val impressionsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "impressions")

    private val metaAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java, emptySet(), "meta")

    /**
     * Values are read through Moshi's generic Object adapter, so nested JSON becomes maps, lists,
     * strings, doubles, booleans or null.
     */
    private val targetingAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "targeting")

    private val typeAdapter: JsonAdapter<BidType> = moshi.adapter(BidType::class.java,
        emptySet(), "type")

    private val videoAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java, emptySet(),
            "video")

    private val auctionDataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "auctionData")

    @Volatile

    private var constructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid>? = null

    public override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid? {
        // All locals can start as null because this class's constructor takes no primitive
        // properties; only the trailing mask is an int.
        var cache: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache? = null
        var impressions: List<String>? = null
        var meta: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta? = null
        var targeting: Map<String, Any>? = null
        var type: BidType? = null
        var video: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video? = null
        var notificationUrls: List<String>? = null
        var auctionData: String? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cache = this.cacheAdapter.fromJson(reader)
                    // cache, meta, type and video reject an explicit JSON null with a
                    // JsonDataException. impressions, targeting, client_load_trackers and aD
                    // accept it.
                    if (cache == null) {
                        throw Util.unexpectedNull("cache", "cache", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    impressions = this.impressionsAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    meta = this.metaAdapter.fromJson(reader)
                    if (meta == null) {
                        throw Util.unexpectedNull("meta", "meta", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    targeting = this.targetingAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    type = this.typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    video = this.videoAdapter.fromJson(reader)
                    if (video == null) {
                        throw Util.unexpectedNull("video", "video", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    notificationUrls = this.impressionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    auctionData = this.auctionDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with bits 0 to 7 cleared. If the JSON holds only cache, meta, type and video,
        // bits 0, 2, 4 and 5 are cleared: -1 - (1 + 4 + 16 + 32) = -54. The reflective path then
        // runs, and impressions, targeting, notificationUrls and auctionData take their defaults.
        return if (mask0 == -256) {
            // These casts cannot fail here, because reaching this branch means each cast property
            // was read and passed its null check.
            RtbResponseBody.SeatBid.Bid.Ext.Prebid(cache as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache,
                    impressions, meta as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta, targeting,
                    type as BidType, video as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video,
                    notificationUrls, auctionData)
        } else {
            // The parameter types must match the class's primary constructor in order, followed by
            // the int mask and the marker. List and Map are given raw because generics are erased.
            val localConstructor = this.constructor
                ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java.getDeclaredConstructor(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java,
                    List::class.java, RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java,
                    Map::class.java, BidType::class.java,
                    RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructor = it
                }
            localConstructor.newInstance(cache, impressions, meta, targeting, type, video, notificationUrls,
                    auctionData, mask0, null)
        }
    }

    /**
     * Throws on a null value, so a nullable field needs the nullSafe() wrapper; otherwise it
     * writes every key, using client_load_trackers and aD for the renamed properties.
     */
    public override fun toJson(writer: JsonWriter,
            value: RtbResponseBody.SeatBid.Bid.Ext.Prebid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cache")

            this.cacheAdapter.toJson(writer, value.cache)

            writer.name("impressions")

            this.impressionsAdapter.toJson(writer, value.impressions)

            writer.name("meta")

            this.metaAdapter.toJson(writer, value.meta)

            writer.name("targeting")

            this.targetingAdapter.toJson(writer, value.targeting)

            writer.name("type")

            this.typeAdapter.toJson(writer, value.type)

            writer.name("video")

            this.videoAdapter.toJson(writer, value.video)

            writer.name("client_load_trackers")

            this.impressionsAdapter.toJson(writer, value.notificationUrls)

            writer.name("aD")

            this.auctionDataAdapter.toJson(writer, value.auctionData)

            writer.endObject()
        }
    }

    public override fun toString(): String {
        // The capacity of 60 equals the length of the appended text.
        return buildString(60) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid)") }
    }
}
