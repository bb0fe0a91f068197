/*
 * Converts between DspCreative.TalbeVio.Vast and a JSON object whose single required string key,
 * video, holds the creative property. fromJson skips unknown keys, keeps the last video value if
 * the key repeats, and throws if it is null or absent. No property falls back to a default, so the
 * plain constructor is always used.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DspCreative_TalbeVio_VastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DspCreative.TalbeVio.Vast>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "video"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "creative")

    override fun fromJson(reader: JsonReader): DspCreative.TalbeVio.Vast {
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
                    // A JSON null fails here and names both creative and video; an absent key is
                    // caught only after endObject.
                    creative = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "creative",
                        "video",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return DspCreative.TalbeVio.Vast(creative = creative ?: throw Util.missingProperty("creative", "video", reader))
    }

    override fun toJson(writer: JsonWriter, value: DspCreative.TalbeVio.Vast?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video")
        this.stringAdapter.toJson(writer, value.creative)
        writer.endObject()
    }

    /**
     * The capacity is a hint; the result is 47 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("DspCreative.TalbeVio.Vast")
        append(')')
    }
}
