/*
 * Reads and writes DebugGridConfigData as a JSON object with the single key "sNDB" mapped to a
 * boolean. The only field is optional, so reading never fails on missing data: unknown keys are
 * skipped, and an empty object gives a null flag.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DebugGridConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<DebugGridConfigData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sNDB")

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null becomes a Kotlin null
     * instead of failing the way the primitive boolean adapter would.
     */
    private val showNativeDebugMenuAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showNativeDebugMenu")

    override fun fromJson(reader: JsonReader): DebugGridConfigData {
        var showNativeDebugMenu: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> showNativeDebugMenu = showNativeDebugMenuAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DebugGridConfigData(showNativeDebugMenu)
    }

    override fun toJson(writer: JsonWriter, value_: DebugGridConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sNDB")
        showNativeDebugMenuAdapter.toJson(writer, value_.showNativeDebugMenu)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DebugGridConfigData)"
}
