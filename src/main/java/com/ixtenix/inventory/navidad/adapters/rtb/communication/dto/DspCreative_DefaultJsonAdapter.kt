/*
 * Reads and writes DspCreative.Default as a JSON object that holds only an "html" field.
 * Deserialization builds the object from that field alone, so overrideType is null on every read,
 * and serialization never emits the override.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative.Default
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DspCreative_DefaultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Default>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val creativeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "creative")

    override fun fromJson(reader: JsonReader): Default {
        reader.beginObject()
        var creative: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options. Any other key gives -1, and that key
            // is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> creative = creativeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing or null "html" leaves creative null, and ad then reads as an empty string.
        return Default(creative)
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: Default?) {
        // A null value is rejected, so writing nulls needs this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        creativeAdapter.toJson(writer, value.creative)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(")
            append("DspCreative.Default")
            append(')')
        }
}
