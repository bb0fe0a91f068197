/*
 * Converts RtbResponseBody.Ext.Debug to and from JSON with Moshi, carrying an untyped "httpcalls"
 * map and a nested "resolvedrequest" object whose conversion goes to Moshi's adapter for that
 * type. Either key may be missing or null. fromJson uses the primary constructor only when both
 * keys appeared, and otherwise uses a reflectively found defaults constructor that is cached after
 * the first use.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_Ext_DebugJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.Ext.Debug>() {
    private val options: JsonReader.Options = JsonReader.Options.of("httpcalls", "resolvedrequest")

    /**
     * Because the map values are untyped, nested objects arrive as maps and lists and numbers
     * arrive as Doubles.
     */
    private val httpCallsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Any::class.java), emptySet(), "httpCalls")

    private val resolvedRequestAdapter: JsonAdapter<RtbResponseBody.Ext.Debug.ResolvedRequest?> =
        moshi.adapter(RtbResponseBody.Ext.Debug.ResolvedRequest::class.java, emptySet(), "resolvedRequest")

    @Volatile
    private var constructorCache: Constructor<RtbResponseBody.Ext.Debug>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.Ext.Debug)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RtbResponseBody.Ext.Debug {
        reader.beginObject()

        var httpCalls: Map<String, Any>? = null
        var resolvedRequest: RtbResponseBody.Ext.Debug.ResolvedRequest? = null

        // The two keys use bits 0 and 1, and only when both appear does the mask equal 0xfffffffc.
        // Example: only "httpcalls" leaves 0xfffffffe, so resolvedRequest takes its declared
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    httpCalls = httpCallsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null clears the bit too, so null is stored instead of the
                    // default.
                    resolvedRequest = resolvedRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffffc.toInt()) {
            RtbResponseBody.Ext.Debug(
                httpCalls,
                resolvedRequest
            )
        } else {
            // The lookup expects both property types in declaration order, followed by the int
            // mask and the marker class; the marker argument is passed as null.
            val localConstructor: Constructor<RtbResponseBody.Ext.Debug> = this.constructorCache ?:
                RtbResponseBody.Ext.Debug::class.java.getDeclaredConstructor(
                    Map::class.java,
                    RtbResponseBody.Ext.Debug.ResolvedRequest::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@RtbResponseBody_Ext_DebugJsonAdapter.constructorCache = this }
            localConstructor.newInstance(
                httpCalls,
                resolvedRequest,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RtbResponseBody.Ext.Debug?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written even when null; whether null values appear in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("httpcalls")
        httpCallsAdapter.toJson(writer, value_.httpCalls)
        writer.name("resolvedrequest")
        resolvedRequestAdapter.toJson(writer, value_.resolvedRequest)
        writer.endObject()
    }
}
