/*
 * Reads and writes the top-level RtbResponseBody JSON object with Moshi. It uses the same scheme
 * of clearing one bit per key present to choose between the primary constructor and a reflectively
 * found defaults constructor. The keys "cur", "id" and "seatbid" may be absent but reject an
 * explicit JSON null, while "ext" and "bidid" accept null. A single String adapter serves both
 * "cur" and "id", in reading and in writing.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody>() {
    /**
     * The positions 0 to 4 in this list are the case numbers and mask bits used in fromJson, so
     * reordering it requires renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cur", "ext", "id", "bidid",
        "seatbid")

    private val curAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cur")

    private val extAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Any::class.java), emptySet(), "ext")

    private val bidIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bidId")

    private val seatBidAdapter: JsonAdapter<List<RtbResponseBody.SeatBid>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RtbResponseBody.SeatBid::class.java), emptySet(),
            "seatBid")

    @Volatile
    private var constructorCache: Constructor<RtbResponseBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RtbResponseBody {
        reader.beginObject()

        var cur: String? = null
        var ext: Map<String, Any>? = null
        var id: String? = null
        var bidId: String? = null
        var seatBid: List<RtbResponseBody.SeatBid>? = null

        // The five keys use bits 0 to 4, and with all of them present the mask is 0xffffffe0.
        // Example: "cur", "id" and "seatbid" alone clear bits 0, 2 and 4, leaving 0xffffffea, so
        // ext and bidId take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException that names both the property and
                    // the wire key, instead of storing null.
                    cur = curAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cur", "cur", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    ext = extAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    id = curAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    bidId = bidIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    seatBid = seatBidAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seatBid", "seatbid", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffffe0.toInt()) {
            // These casts cannot fail, because each of the three bits is cleared only after a
            // non-null value was assigned.
            RtbResponseBody(
                cur as String,
                ext,
                id as String,
                bidId,
                seatBid as List<RtbResponseBody.SeatBid>
            )
        } else {
            // Absent keys are not rejected here: their bits stay set, and the defaults constructor
            // supplies whatever the class declares for them. The parameter list ends with the int
            // mask and the marker class, and the marker argument below is null.
            val localConstructor: Constructor<RtbResponseBody> = this.constructorCache ?:
                RtbResponseBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@RtbResponseBodyJsonAdapter.constructorCache = this }
            localConstructor.newInstance(
                cur,
                ext,
                id,
                bidId,
                seatBid,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RtbResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cur")
        curAdapter.toJson(writer, value_.cur)
        writer.name("ext")
        extAdapter.toJson(writer, value_.ext)
        writer.name("id")
        // The id is written through the String adapter that cur also uses; reading mirrors this.
        curAdapter.toJson(writer, value_.id)
        writer.name("bidid")
        bidIdAdapter.toJson(writer, value_.bidId)
        writer.name("seatbid")
        seatBidAdapter.toJson(writer, value_.seatBid)
        writer.endObject()
    }
}
