/*
 * Converts RtbResponseBody.Ext to and from JSON with Moshi, holding an optional debug object, an
 * untyped errors map, a prebid object, a map of per-key response times and a required int under
 * "tmaxrequest". fromJson clears one mask bit per key it sees. It calls the primary constructor
 * only when all five keys were present and otherwise calls a defaults constructor, which it looks
 * up once and caches. The int field needs special care, because that constructor takes it as a
 * primitive.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_ExtJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.Ext>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "errors", "prebid", "responsetimemillis",
        "tmaxrequest")

    private val debugAdapter: JsonAdapter<RtbResponseBody.Ext.Debug?> =
        moshi.adapter(RtbResponseBody.Ext.Debug::class.java, emptySet(), "debug")

    private val errorsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Any::class.java), emptySet(), "errors")

    private val prebidAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid?> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java, emptySet(), "prebid")

    /**
     * The map values use the boxed Integer type, so each entry is read as a whole number.
     */
    private val responseTimeMillisAdapter: JsonAdapter<Map<String, Int>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(), "responseTimeMillis")

    /**
     * This adapter uses the primitive int type, so "tmaxrequest" is handled as a number that must
     * not be null.
     */
    private val tMaxRequestAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "tMaxRequest")

    @Volatile
    private var constructorCache: Constructor<RtbResponseBody.Ext>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.Ext)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RtbResponseBody.Ext {
        // Starts at 0 rather than null because the defaults constructor declares this parameter as
        // a primitive int, and reflection cannot pass null to it. When "tmaxrequest" is absent its
        // bit stays set, so the constructor uses the declared default in place of this 0.
        var tMaxRequest: Int? = 0
        reader.beginObject()

        var debug: RtbResponseBody.Ext.Debug? = null
        var errors: Map<String, Any>? = null
        var prebid: RtbResponseBody.SeatBid.Bid.Ext.Prebid? = null
        var responseTimeMillis: Map<String, Int>? = null

        // The five keys use bits 0 to 4, and with all present the mask is 0xffffffe0. Example: an
        // object holding only "tmaxrequest" leaves 0xffffffef, so debug, errors, prebid and
        // responseTimeMillis take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    debug = debugAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    errors = errorsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    prebid = prebidAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    responseTimeMillis = responseTimeMillisAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // A JSON null is rejected here rather than stored, keeping tMaxRequest
                    // non-null on every path.
                    tMaxRequest = tMaxRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tMaxRequest", "tmaxrequest", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffffe0.toInt()) {
            // The !! cannot fail, because tMaxRequest starts at 0 and is only ever reassigned a
            // non-null value.
            RtbResponseBody.Ext(
                debug,
                errors,
                prebid,
                responseTimeMillis,
                tMaxRequest!!
            )
        } else {
            // Of the two int parameters, the first is tMaxRequest and the second is the presence
            // mask; both are primitives, which is why the placeholder 0 matters.
            val localConstructor: Constructor<RtbResponseBody.Ext> = this.constructorCache ?:
                RtbResponseBody.Ext::class.java.getDeclaredConstructor(
                    RtbResponseBody.Ext.Debug::class.java,
                    Map::class.java,
                    RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java,
                    Map::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@RtbResponseBody_ExtJsonAdapter.constructorCache = this }
            localConstructor.newInstance(
                debug,
                errors,
                prebid,
                responseTimeMillis,
                tMaxRequest,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RtbResponseBody.Ext?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        debugAdapter.toJson(writer, value_.debug)
        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)
        writer.name("prebid")
        prebidAdapter.toJson(writer, value_.prebid)
        writer.name("responsetimemillis")
        responseTimeMillisAdapter.toJson(writer, value_.responseTimeMillis)
        writer.name("tmaxrequest")
        tMaxRequestAdapter.toJson(writer, value_.tMaxRequest)
        writer.endObject()
    }
}
