/*
 * Converts RtbAdapterPayload to and from a JSON object with sixteen short keys, "t" through
 * "fPDE". Reading matches each key against a fixed option list and decodes its value with a shared
 * Moshi delegate for that type. Each key read also clears one bit in a mask. The mask then decides
 * between the plain constructor and a cached reflective constructor that applies Kotlin defaults
 * for keys that never appeared. Writing emits all sixteen keys in the same order through the same
 * delegates.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RtbAdapterPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbAdapterPayload>() {
    /**
     * Each key's position is the index selectName returns, so it must stay in step with the when
     * branches in fromJson and the bit each branch clears; inserting a key in the middle shifts
     * every later property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "t", "rSU", "vPs", "aRT", "bCs", "kvtT", "pT", "bR", "omE", "aDS",
        "cR", "cRD", "iTs", "rV", "dAB", "fPDE"
    )

    /**
     * One nullable Boolean delegate serves all five Boolean properties, and the String and Int
     * delegates are shared the same way, so the name passed here does not limit which properties
     * use it.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isTestMode"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "serverUrl"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "hbValidPeriodSeconds"
    )

    private val biddersAdapter: JsonAdapter<Map<String, RtbBidderPayload>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            RtbBidderPayload::class.java),
        emptySet(), "bidders")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "priceThreshold"
    )

    private val openRtbRequestAdapter: JsonAdapter<RtbRequest?> = moshi.adapter(
        RtbRequest::class.java, emptySet(), "openRtbRequest"
    )

    /**
     * Elements are typed as boxed Integer, so every element of each array must be an integral JSON
     * number.
     */
    private val contentRatingAdapter: JsonAdapter<Map<String, List<Int>>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java,
                Int::class.javaObjectType)),
        emptySet(), "contentRating")

    private val requestImpressionTypesAdapter: JsonAdapter<List<RtbRequestImpressionTypes>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RtbRequestImpressionTypes::class.java),
        emptySet(), "requestImpressionTypes")

    /**
     * Stays null until the first lookup, then is reused. If two threads race, each looks up an
     * equivalent constructor and the last assignment wins.
     */
    @Volatile
    private var constructorRef: Constructor<RtbAdapterPayload>? = null

    /**
     * Keys may arrive in any order, and unknown keys are skipped. A repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): RtbAdapterPayload {
        // Starts with all 32 bits set. Bit n is cleared when the key at options index n is read,
        // so a low bit still set after the loop marks an absent property.
        var _mask0 = -1
        reader.beginObject()
        // A local left null may mean an absent key or an explicit JSON null, and only the mask
        // tells the two apart.
        var isTestMode: Boolean? = null
        var serverUrl: String? = null
        var hbValidPeriodSeconds: Int? = null
        var adRequestTimeoutSeconds: Int? = null
        var bidders: Map<String, RtbBidderPayload>? = null
        var priceThreshold: Double? = null
        var priceTarget: String? = null
        var openRtbRequest: RtbRequest? = null
        var isOmEnabled: Boolean? = null
        var isDataSharingAllowed: Boolean? = null
        var contentRating: Map<String, List<Int>>? = null
        var contentRatingDefault: String? = null
        var requestImpressionTypes: List<RtbRequestImpressionTypes>? = null
        var rendererVersion: String? = null
        var disableAdaptiveBannerAdSize: Boolean? = null
        var firstPartyDataEnabled: Boolean? = null

        while (reader.hasNext()) {
            // Returns the index of the matching entry in options, or -1 for a name not in the
            // list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key and skipValue its
                    // whole value, nested objects and arrays included, so the next iteration
                    // starts at a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isTestMode = booleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor instead of the property's default.
                    _mask0 = _mask0 and 0x1.inv()
                }
                1 -> {
                    serverUrl = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x2.inv()
                }
                2 -> {
                    hbValidPeriodSeconds = integerAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x4.inv()
                }
                3 -> {
                    adRequestTimeoutSeconds = integerAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x8.inv()
                }
                4 -> {
                    bidders = biddersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x10.inv()
                }
                5 -> {
                    priceThreshold = doubleAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x20.inv()
                }
                6 -> {
                    priceTarget = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x40.inv()
                }
                7 -> {
                    openRtbRequest = openRtbRequestAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x80.inv()
                }
                8 -> {
                    isOmEnabled = booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x100.inv()
                }
                9 -> {
                    isDataSharingAllowed = booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x200.inv()
                }
                10 -> {
                    contentRating = contentRatingAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x400.inv()
                }
                11 -> {
                    contentRatingDefault = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x800.inv()
                }
                12 -> {
                    requestImpressionTypes = requestImpressionTypesAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x1000.inv()
                }
                13 -> {
                    rendererVersion = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x2000.inv()
                }
                14 -> {
                    disableAdaptiveBannerAdSize = booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x4000.inv()
                }
                15 -> {
                    firstPartyDataEnabled = booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x8000.inv()
                }
            }
        }
        reader.endObject()

        // -65536 is 0xFFFF0000, the starting -1 with all 16 low bits cleared, so this branch runs
        // only when every key appeared. For {"t":true,"rSU":null} the mask is -1 & ~0x1 & ~0x2 =
        // -4, which takes the else branch.
        return if (_mask0 == -65536) {
            RtbAdapterPayload(
                isTestMode, serverUrl, hbValidPeriodSeconds, adRequestTimeoutSeconds,
                bidders, priceThreshold, priceTarget, openRtbRequest, isOmEnabled,
                isDataSharingAllowed, contentRating, contentRatingDefault,
                requestImpressionTypes, rendererVersion, disableAdaptiveBannerAdSize,
                firstPartyDataEnabled
            )
        } else {
            // Some properties were absent: the synthetic defaults constructor fills them from the mask.
            @Suppress("UNCHECKED_CAST")
            val localEmptyConstructor = this.constructorRef ?:
            RtbAdapterPayload::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Map::class.java,
                Double::class.javaObjectType,
                String::class.java,
                RtbRequest::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Map::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The final two arguments are the mask, whose set bits tell Kotlin which parameters to
            // replace with their declared defaults, and a null marker. With mask -4,
            // isTestMode=true and serverUrl=null are used as given, and the other 14 properties
            // take their defaults; bits above 15 match no parameter.
            localEmptyConstructor.newInstance(
                isTestMode, serverUrl, hbValidPeriodSeconds, adRequestTimeoutSeconds,
                bidders, priceThreshold, priceTarget, openRtbRequest, isOmEnabled,
                isDataSharingAllowed, contentRating, contentRatingDefault,
                requestImpressionTypes, rendererVersion, disableAdaptiveBannerAdSize,
                firstPartyDataEnabled, _mask0, null
            )
        }
    }

    /**
     * Every key is written, and each value, including a null one, is handed to that property's
     * delegate.
     */
    override fun toJson(writer: JsonWriter, value_: RtbAdapterPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        booleanAdapter.toJson(writer, value_.isTestMode)
        writer.name("rSU")
        stringAdapter.toJson(writer, value_.serverUrl)
        writer.name("vPs")
        integerAdapter.toJson(writer, value_.hbValidPeriodSeconds)
        writer.name("aRT")
        integerAdapter.toJson(writer, value_.adRequestTimeoutSeconds)
        writer.name("bCs")
        biddersAdapter.toJson(writer, value_.bidders)
        writer.name("kvtT")
        doubleAdapter.toJson(writer, value_.priceThreshold)
        writer.name("pT")
        stringAdapter.toJson(writer, value_.priceTarget)
        writer.name("bR")
        openRtbRequestAdapter.toJson(writer, value_.openRtbRequest)
        writer.name("omE")
        booleanAdapter.toJson(writer, value_.isOmEnabled)
        writer.name("aDS")
        booleanAdapter.toJson(writer, value_.isDataSharingAllowed)
        writer.name("cR")
        contentRatingAdapter.toJson(writer, value_.contentRating)
        writer.name("cRD")
        stringAdapter.toJson(writer, value_.contentRatingDefault)
        writer.name("iTs")
        requestImpressionTypesAdapter.toJson(writer, value_.requestImpressionTypes)
        writer.name("rV")
        stringAdapter.toJson(writer, value_.rendererVersion)
        writer.name("dAB")
        booleanAdapter.toJson(writer, value_.disableAdaptiveBannerAdSize)
        writer.name("fPDE")
        booleanAdapter.toJson(writer, value_.firstPartyDataEnabled)
        writer.endObject()
    }

    /**
     * Fixed label naming the adapted type, shown wherever the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RtbAdapterPayload)"
}
