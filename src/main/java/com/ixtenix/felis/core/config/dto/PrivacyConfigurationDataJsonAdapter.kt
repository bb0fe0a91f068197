/*
 * Maps PrivacyConfigurationData to and from a JSON object with the single key sCCO. fromJson
 * records in mask0 whether sCCO appeared. If it did, the public constructor is called directly.
 * Otherwise a reflected constructor taking the value, the mask and a marker is looked up once,
 * cached in constructorRef, and left to apply the Kotlin default. toJson always writes the sCCO
 * name.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PrivacyConfigurationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyConfigurationData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sCCO",
        )

    private val showCountryCodeOverrideAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "showCountryCodeOverride",
        )

    /**
     * Volatile makes a constructor cached by one thread visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrivacyConfigurationData>? = null

    override fun fromJson(reader: JsonReader): PrivacyConfigurationData {
        var showCountryCodeOverride: Boolean? = null
        // Bits cleared here mark properties read from JSON; set bits fall back to defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showCountryCodeOverride = showCountryCodeOverrideAdapter.fromJson(reader)
                    // Clears bit 0 for showCountryCodeOverride, so -1 becomes 0xfffffffe, which is
                    // the value the check below looks for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when sCCO was read, so every property is supplied and no default is
        // needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return PrivacyConfigurationData(
                showCountryCodeOverride = showCountryCodeOverride,
            )
        } else {
            val localConstructor: Constructor<PrivacyConfigurationData> =
                this.constructorRef ?: PrivacyConfigurationData::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // mask0 is still -1 here, which tells the constructor to substitute the default for
            // showCountryCodeOverride; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                showCountryCodeOverride,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PrivacyConfigurationData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sCCO")
        showCountryCodeOverrideAdapter.toJson(writer, value_.showCountryCodeOverride)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PrivacyConfigurationData").append(')')
    }
}
