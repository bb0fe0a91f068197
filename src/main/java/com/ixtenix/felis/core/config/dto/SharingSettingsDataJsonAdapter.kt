/*
 * Converts SharingSettingsData to and from a JSON object with the single key allPlatformsEnabled,
 * using Moshi's streaming reader and writer. The Boolean value itself goes through a nullable
 * Boolean adapter from the given Moshi, so a JSON null reads as null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SharingSettingsDataJsonAdapter(moshi: Moshi) : JsonAdapter<SharingSettingsData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("allPlatformsEnabled")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allPlatformsEnabled")

    override fun fromJson(reader: JsonReader): SharingSettingsData {
        var allPlatformsEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for allPlatformsEnabled) or -1 for
            // any other key. The name and value of any other key are skipped, so unknown keys are
            // ignored, and a repeated key leaves its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> allPlatformsEnabled = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SharingSettingsData(allPlatformsEnabled)
    }

    override fun toJson(writer: JsonWriter, value_: SharingSettingsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allPlatformsEnabled")
        booleanAdapter.toJson(writer, value_.allPlatformsEnabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SharingSettingsData)"
}
