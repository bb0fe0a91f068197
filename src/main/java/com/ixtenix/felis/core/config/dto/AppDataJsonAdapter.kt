/*
 * Converts AppData to and from a JSON object whose keys are the short names "iPN" and "cF".
 * fromJson walks the object's names, matches each one against the options table by index and skips
 * unknown ones. After the loop it requires that the installer package name was seen. toJson writes
 * both keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppData>() {

    /**
     * Positions here are the indices selectName returns: 0 for "iPN" and 1 for "cF". A new key
     * needs an entry here and a matching branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iPN", "cF")

    private val installerPackageNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "installerPackageName")

    private val certificateFingerprintAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "certificateFingerprint")

    override fun fromJson(reader: JsonReader): AppData {
        var installerPackageName: String? = null
        var certificateFingerprint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> installerPackageName = installerPackageNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("installerPackageName", "iPN", reader)
                // There is no null check here, so a fingerprint that is null or missing stays
                // null.
                1 -> certificateFingerprint = certificateFingerprintAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reached only when "iPN" never appeared; an explicit null was already rejected above.
        if (installerPackageName == null) {
            throw Util.missingProperty("installerPackageName", "iPN", reader)
        }
        return AppData(installerPackageName, certificateFingerprint)
    }

    override fun toJson(writer: JsonWriter, value_: AppData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iPN")
        installerPackageNameAdapter.toJson(writer, value_.installerPackageName)
        writer.name("cF")
        certificateFingerprintAdapter.toJson(writer, value_.certificateFingerprint)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppData)"
}
