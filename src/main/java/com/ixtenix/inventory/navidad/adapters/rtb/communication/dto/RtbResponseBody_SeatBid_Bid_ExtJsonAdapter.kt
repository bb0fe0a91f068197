/*
 * Maps RtbResponseBody.SeatBid.Bid.Ext to and from a JSON object with the keys bidid, bidtype,
 * dspid, origbidcpm, origbidcur and prebid. Each value goes through an adapter taken from the
 * Moshi instance at construction. fromJson records in a bit mask which keys it read. If every key
 * was present, it calls the plain constructor. Otherwise it calls the Kotlin default-argument
 * constructor, found once by reflection, so missing keys take the class's defaults.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_ExtJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext>() {
    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson; keys not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bidid", "bidtype", "dspid",
        "origbidcpm", "origbidcur", "prebid")

    private val bidIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "bidId")

    /**
     * Also decodes and encodes dspid, since both properties are Int.
     */
    private val bidTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "bidType")

    /**
     * This adapter is for the boxed Double, so a JSON null decodes to null instead of throwing as
     * a primitive double would.
     */
    private val origBidCPMAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "origBidCPM")

    private val origBidCurAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "origBidCur")

    private val prebidAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java, emptySet(), "prebid")

    /**
     * Holds the reflective constructor once it is found. If two threads race, each at most repeats
     * the lookup.
     */
    @Volatile

    private var constructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext>? = null

    public override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext? {
        var bidId: String? = null
        // bidType and dspId start at 0, not null, because reflection cannot pass null to a
        // primitive int parameter. When their keys are absent, the still-set mask bit makes the
        // constructor replace this 0 with the default.
        var bidType: Int? = 0
        var dspId: Int? = 0
        var origBidCPM: Double? = null
        var origBidCur: String? = null
        var prebid: RtbResponseBody.SeatBid.Bid.Ext.Prebid? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The value is skipped along with the unknown name so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bidId = this.bidIdAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    bidType = this.bidTypeAdapter.fromJson(reader)
                    // A JSON null for bidtype throws a JsonDataException naming both the property
                    // and the key; dspid and origbidcur are checked the same way.
                    if (bidType == null) {
                        throw Util.unexpectedNull("bidType", "bidtype", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dspId = this.bidTypeAdapter.fromJson(reader)
                    if (dspId == null) {
                        throw Util.unexpectedNull("dspId", "dspid", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    origBidCPM = this.origBidCPMAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    origBidCur = this.origBidCurAdapter.fromJson(reader)
                    if (origBidCur == null) {
                        throw Util.unexpectedNull("origBidCur", "origbidcur", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    prebid = this.prebidAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared, so all six keys were read. If only bidid and bidtype
        // appear, mask0 = -1 and not 1 and not 2 = -4, and the still-set bits 2 to 5 give dspid,
        // origbidcpm, origbidcur and prebid their defaults.
        return if (mask0 == -64) {
            RtbResponseBody.SeatBid.Bid.Ext(bidId, bidType as Int, dspId as Int, origBidCPM,
                    origBidCur as String, prebid)
        } else {
            val localConstructor = this.constructor
                ?: RtbResponseBody.SeatBid.Bid.Ext::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Double::class.javaObjectType, String::class.java,
                    RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructor = it
            }
            // The final null fills the marker parameter that only the default-argument constructor
            // has.
            localConstructor.newInstance(bidId, bidType, dspId, origBidCPM, origBidCur, prebid, mask0, null)
        }
    }

    /**
     * Writes all six keys even for null properties; whether a null is emitted or dropped depends
     * on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("bidid")

            this.bidIdAdapter.toJson(writer, value.bidId)

            writer.name("bidtype")

            this.bidTypeAdapter.toJson(writer, value.bidType)

            writer.name("dspid")

            this.bidTypeAdapter.toJson(writer, value.dspId)

            writer.name("origbidcpm")

            this.origBidCPMAdapter.toJson(writer, value.origBidCPM)

            writer.name("origbidcur")

            this.origBidCurAdapter.toJson(writer, value.origBidCur)

            writer.name("prebid")

            this.prebidAdapter.toJson(writer, value.prebid)

            writer.endObject()
        }
    }

    public override fun toString(): String {
        // The capacity of 53 equals the length of the appended text.
        return buildString(53) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext)") }
    }
}
