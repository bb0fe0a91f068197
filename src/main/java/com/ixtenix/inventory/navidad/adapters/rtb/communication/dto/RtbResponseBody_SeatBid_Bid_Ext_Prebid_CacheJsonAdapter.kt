/*
 * Maps RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache to and from a JSON object with the keys bids,
 * key and url. bids goes through the adapter for the nested Bids type, and key and url share one
 * String adapter. fromJson applies no null checks, so any of the three may come back null. Missing
 * keys leave mask bits set, and the reflectively found default-argument constructor then
 * substitutes the class's defaults.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_Ext_Prebid_CacheJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bids", "key", "url")

    private val bidsAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java, emptySet(),
            "bids")

    /**
     * Reused for url as well as key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    @Volatile

    private var constructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache>? = null

    public override fun fromJson(reader: JsonReader):
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache? {
        // No branch below rejects JSON null, so each property keeps whatever the adapter returned,
        // null included.
        var bids: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids? = null
        var key: String? = null
        var url: String? = null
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
                    bids = this.bidsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    key = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    url = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are cleared, so all three keys were read. With only url present,
        // mask0 = -1 and not 4 = -5, which leaves bids and key to their defaults.
        return if (mask0 == -8) {
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache(bids, key, url)
        } else {
            // The constructor is looked up once and cached in the volatile field; later calls with
            // missing keys reuse it.
            val localConstructor = this.constructor
                ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java.getDeclaredConstructor(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructor = it
                }
            localConstructor.newInstance(bids, key, url, mask0, null)
        }
    }

    /**
     * Writes bids, key and url in that order. A null property goes to the writer as a JSON null
     * and follows its serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter,
            value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("bids")

            this.bidsAdapter.toJson(writer, value.bids)

            writer.name("key")

            this.stringAdapter.toJson(writer, value.key)

            writer.name("url")

            this.stringAdapter.toJson(writer, value.url)

            writer.endObject()
        }
    }

    public override fun toString(): String {
        // The capacity of 66 equals the length of the appended text.
        return buildString(66) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache)") }
    }
}
