/*
 * Maps RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta to and from a JSON object whose only recognized
 * key is adaptercode. Other keys are skipped. An explicit null for adaptercode throws a
 * JsonDataException. When the key is absent, the default-argument constructor, found by reflection
 * and cached, supplies the class's default. toJson writes just that key.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_Ext_Prebid_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adaptercode")

    private val adapterCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "adapterCode")

    @Volatile

    private var constructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta>? = null

    public override fun fromJson(reader: JsonReader):
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta? {
        var adapterCode: String? = null
        // A cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adapterCode = this.adapterCodeAdapter.fromJson(reader)
                    // Rejects JSON null, which is why the cast on the direct path below cannot
                    // fail.
                    if (adapterCode == null) {
                        throw Util.unexpectedNull("adapterCode", "adaptercode", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared by reading adaptercode. An object with no adaptercode leaves
        // mask0 at -1 and takes the reflective path.
        return if (mask0 == -2) {
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta(adapterCode as String)
        } else {
            val localConstructor = this.constructor
                ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructor = it
                }
            // When this runs adapterCode is null, and the set mask bit tells the constructor to
            // use the default instead.
            localConstructor.newInstance(adapterCode, mask0, null)
        }
    }

    /**
     * A null value throws; otherwise the object holds exactly one key.
     */
    public override fun toJson(writer: JsonWriter,
            value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("adaptercode")

            this.adapterCodeAdapter.toJson(writer, value.adapterCode)

            writer.endObject()
        }
    }

    public override fun toString(): String {
        return buildString(65) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta)") }
    }
}
