/*
 * Maps RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids to and from a JSON object with the keys
 * cacheId and url, both read and written by one shared String adapter. fromJson accepts JSON null
 * for either key and clears a mask bit for each key seen. It calls the plain constructor only when
 * both keys appear; otherwise it calls the cached default-argument constructor, so an absent key
 * takes the class's default.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_Ext_Prebid_Cache_BidsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cacheId", "url")

    /**
     * Serves both cacheId and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cacheId")

    @Volatile

    private var constructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids>? = null

    public override fun fromJson(reader: JsonReader):
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids? {
        var cacheId: String? = null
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
                    cacheId = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    url = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. An object with only cacheId gives -1 and not 1 = -2,
        // so url takes its default.
        return if (mask0 == -4) {
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids(cacheId, url)
        } else {
            // The parameter list is two Strings, then the int mask and the marker, mirroring the
            // two-property constructor.
            val localConstructor = this.constructor
                ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructor = it
                }
            localConstructor.newInstance(cacheId, url, mask0, null)
        }
    }

    /**
     * A null value throws; otherwise both keys are always written.
     */
    public override fun toJson(writer: JsonWriter,
            value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cacheId")

            this.stringAdapter.toJson(writer, value.cacheId)

            writer.name("url")

            this.stringAdapter.toJson(writer, value.url)

            writer.endObject()
        }
    }

    public override fun toString(): String {
        return buildString(71) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids)") }
    }
}
