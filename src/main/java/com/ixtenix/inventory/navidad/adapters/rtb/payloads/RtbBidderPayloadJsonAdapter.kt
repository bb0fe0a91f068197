/*
 * Converts RtbBidderPayload to and from a JSON object with the keys "n", "rPAAIs" and "iRC". It
 * uses the same mask scheme as the RtbAdapterPayload adapter: each key read clears its bit, and an
 * incomplete mask routes construction through the cached reflective defaults constructor. Unknown
 * keys are skipped, and writing always emits all three keys.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RtbBidderPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbBidderPayload>() {
    /**
     * The order fixes the index selectName returns: 0 for networkId, 1 for rendererIds, and 2 for
     * interstitialRenderingControlMap.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "n", "rPAAIs", "iRC"
    )

    private val networkIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "networkId"
    )

    private val rendererIdsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            String::class.java),
        emptySet(), "rendererIds")

    /**
     * Values are typed Any, so Moshi builds nested maps, lists, strings, booleans and nulls
     * generically, and JSON numbers arrive as Double.
     */
    private val interstitialRenderingControlMapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java,
            String::class.java,
            Any::class.java),
        emptySet(), "interstitialRenderingControlMap")

    /**
     * Filled on the first fromJson call that has a missing key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<RtbBidderPayload>? = null

    override fun fromJson(reader: JsonReader): RtbBidderPayload {
        var _mask0 = -1
        reader.beginObject()
        var networkId: String? = null
        var rendererIds: List<String>? = null
        var interstitialRenderingControlMap: Map<String, Any>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    networkId = networkIdAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x1.inv()
                }
                1 -> {
                    rendererIds = rendererIdsAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x2.inv()
                }
                2 -> {
                    interstitialRenderingControlMap =
                        interstitialRenderingControlMapAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the three low bits cleared, meaning all keys were present. For {"n":"x"}
        // the mask is -2, so rendererIds and interstitialRenderingControlMap take their defaults,
        // which in RtbBidderPayload are null.
        return if (_mask0 == -8) {
            RtbBidderPayload(networkId, rendererIds, interstitialRenderingControlMap)
        } else {
            // Some properties were absent: the synthetic defaults constructor fills them from the mask.
            @Suppress("UNCHECKED_CAST")
            val localEmptyConstructor = this.constructorRef ?:
            RtbBidderPayload::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask marks which of the three parameters get defaults, and the trailing null
            // fills the marker slot.
            localEmptyConstructor.newInstance(networkId, rendererIds, interstitialRenderingControlMap, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter,
                        value_: RtbBidderPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        writer.beginObject()
        writer.name("n")
        networkIdAdapter.toJson(writer, value_.networkId)
        writer.name("rPAAIs")
        rendererIdsAdapter.toJson(writer, value_.rendererIds)
        writer.name("iRC")
        interstitialRenderingControlMapAdapter.toJson(writer, value_.interstitialRenderingControlMap)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RtbBidderPayload)"
}
