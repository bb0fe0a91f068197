/*
 * Builds IxbeNiaOfferData from JSON through one of two constructor paths, chosen by a bitmask that
 * records whether the vC key was seen. fromJson collects every field into local variables and
 * throws unexpectedNull as soon as a required key holds JSON null. After endObject it checks that
 * every required value arrived. When vC was present, the primary constructor is called directly;
 * otherwise a reflective constructor, looked up once and kept in constructorRef, receives the mask
 * so the class applies its own default for vC. toJson writes all fourteen keys in the same order
 * as options.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts IxbeNiaOfferData to and from JSON using short key names. The id, aId, aU, cU and n
 * keys are required; vC may be left out and then takes the class's default.
 */
class IxbeNiaOfferDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IxbeNiaOfferData>() {
    /**
     * Each key's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order; inserting a key here shifts every later branch and the vC
     * mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "aId",
        "aAIdP",
        "aU",
        "cU",
        "icU",
        "vU",
        "vC",
        "imU",
        "vcU",
        "n",
        "bT",
        "s",
        "cP",
    )

    /**
     * Bound to the primitive int type, matching the non-null id property and the first parameter
     * type in the reflective constructor lookup.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "id"
    )

    /**
     * One non-null String adapter serves all four required string fields (aId, aU, cU, n), in both
     * fromJson and toJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "appId"
    )

    /**
     * Shared by the eight optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "advertisedAppIdPrefix"
    )

    /**
     * Uses the boxed Int type so vC can carry null; videoCap is the only field that goes through
     * this adapter.
     */
    private val videoCapAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "videoCap"
    )

    // Synthetic constructor that fills in defaults for absent values
    @Volatile
    private var constructorRef: Constructor<IxbeNiaOfferData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(IxbeNiaOfferData)")
    }

    override fun fromJson(reader: JsonReader): IxbeNiaOfferData {
        reader.beginObject()
        // All 32 bits start set, and bit 7 (the eighth constructor parameter, and vC's position in
        // options) is the only one the code clears. A set bit tells the synthetic constructor to
        // use the default for that parameter.
        var mask = -1
        var offerId: Int? = null
        var appId: String? = null
        var advertisedAppIdPrefix: String? = null
        var actionUrl: String? = null
        var clickUrl: String? = null
        var iconUrl: String? = null
        var videoUrl: String? = null
        var videoCap: Int? = null
        var impressionUrl: String? = null
        var videoCreativeUrl: String? = null
        var name: String? = null
        var badgeType: String? = null
        var signature: String? = null
        var payload: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offerId = idAdapter.fromJson(reader)
                    if (offerId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull(
                            "appId",
                            "aId",
                            reader
                        )
                    }
                }
                2 -> advertisedAppIdPrefix = nullableStringAdapter.fromJson(reader)
                3 -> {
                    actionUrl = stringAdapter.fromJson(reader)
                    if (actionUrl == null) {
                        throw Util.unexpectedNull(
                            "actionUrl",
                            "aU",
                            reader
                        )
                    }
                }
                4 -> {
                    clickUrl = stringAdapter.fromJson(reader)
                    if (clickUrl == null) {
                        throw Util.unexpectedNull(
                            "clickUrl",
                            "cU",
                            reader
                        )
                    }
                }
                5 -> iconUrl = nullableStringAdapter.fromJson(reader)
                6 -> videoUrl = nullableStringAdapter.fromJson(reader)
                7 -> {
                    // The bit is cleared even when vC holds JSON null, so an explicit null is
                    // passed through instead of being replaced by the default.
                    videoCap = videoCapAdapter.fromJson(reader)
                    // videoCap was present, so its default is not used
                    mask = mask and (1 shl 7).inv()
                }
                8 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                9 -> videoCreativeUrl = nullableStringAdapter.fromJson(reader)
                10 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "n", reader)
                    }
                }
                11 -> badgeType = nullableStringAdapter.fromJson(reader)
                12 -> signature = nullableStringAdapter.fromJson(reader)
                13 -> payload = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed whole, nested objects included, so the loop stays
                    // aligned with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // (1 shl 7).inv() is -129, every bit set except bit 7. Example: input with "vC": 5 gives
        // mask -129 and takes this branch; input without vC keeps mask -1 and goes to the
        // reflective branch.
        if (mask == (1 shl 7).inv()) {
            // Required values that are absent from the input are caught here; the loop only
            // catches required keys that are present with JSON null.
            if (offerId == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (appId == null) {
                throw Util.missingProperty("appId", "aId", reader)
            }
            if (actionUrl == null) {
                throw Util.missingProperty("actionUrl", "aU", reader)
            }
            if (clickUrl == null) {
                throw Util.missingProperty("clickUrl", "cU", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "n", reader)
            }

            return IxbeNiaOfferData(
                offerId,
                appId,
                advertisedAppIdPrefix,
                actionUrl,
                clickUrl,
                iconUrl,
                videoUrl,
                videoCap,
                impressionUrl,
                videoCreativeUrl,
                name,
                badgeType,
                signature,
                payload,
            )
        } else {
            // The parameter list is the fourteen property types followed by the Int mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER, the shape Kotlin gives its default-argument
            // constructor. Any change to the data class's parameters must be mirrored here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<IxbeNiaOfferData> = this.constructorRef
                ?: IxbeNiaOfferData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // Runs the same required checks as the direct branch, after the constructor lookup.
            if (offerId == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (appId == null) {
                throw Util.missingProperty("appId", "aId", reader)
            }
            if (actionUrl == null) {
                throw Util.missingProperty("actionUrl", "aU", reader)
            }
            if (clickUrl == null) {
                throw Util.missingProperty("clickUrl", "cU", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "n", reader)
            }

            // videoCap is passed as null here, but the set mask bit makes the constructor ignore
            // it and use the default; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                offerId,
                appId,
                advertisedAppIdPrefix,
                actionUrl,
                clickUrl,
                iconUrl,
                videoUrl,
                videoCap,
                impressionUrl,
                videoCreativeUrl,
                name,
                badgeType,
                signature,
                payload,
                mask,
                null,
            )
        }
    }

    /**
     * Writes the keys in the same order as options; optional fields go through the nullable
     * adapters, and required ones through stringAdapter and idAdapter.
     */
    override fun toJson(writer: JsonWriter, value: IxbeNiaOfferData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("aId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("aAIdP")
        nullableStringAdapter.toJson(writer, value.advertisedAppIdPrefix)
        writer.name("aU")
        stringAdapter.toJson(writer, value.actionUrl)
        writer.name("cU")
        stringAdapter.toJson(writer, value.clickUrl)
        writer.name("icU")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("vU")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.name("vC")
        videoCapAdapter.toJson(writer, value.videoCap)
        writer.name("imU")
        nullableStringAdapter.toJson(writer, value.impressionUrl)
        writer.name("vcU")
        nullableStringAdapter.toJson(writer, value.videoCreativeUrl)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("bT")
        nullableStringAdapter.toJson(writer, value.badgeType)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("cP")
        nullableStringAdapter.toJson(writer, value.payload)
        writer.endObject()
    }
}
