/*
 * Converts between DspCreative.TalbeVio.Mraid and a JSON object whose single required string key,
 * html, holds the creative property. fromJson skips unknown keys, keeps the last html value if the
 * key repeats, and throws if it is null or absent. No property falls back to a default, so the
 * plain constructor is always used.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DspCreative_TalbeVio_MraidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DspCreative.TalbeVio.Mraid>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "html"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "creative")

    override fun fromJson(reader: JsonReader): DspCreative.TalbeVio.Mraid {
        var creative: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1 and has its name and value skipped, so extra fields in the
            // input are ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here and names both creative and html; an absent key is
                    // caught only after endObject.
                    creative = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "creative",
                        "html",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return DspCreative.TalbeVio.Mraid(creative = creative ?: throw Util.missingProperty("creative", "html", reader))
    }

    override fun toJson(writer: JsonWriter, value: DspCreative.TalbeVio.Mraid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        this.stringAdapter.toJson(writer, value.creative)
        writer.endObject()
    }

    /**
     * The capacity is a hint; the result is 48 characters.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("DspCreative.TalbeVio.Mraid")
        append(')')
    }
}
