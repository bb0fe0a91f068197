/*
 * Converts between DspCreative.TalbeVio.GridButton and a JSON object whose single required string
 * key, url, holds the imageUrl property. fromJson skips unknown keys, keeps the last value if url
 * repeats, and throws if url is null or absent. No property falls back to a default, so no mask or
 * reflective constructor is needed.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DspCreative_TalbeVio_GridButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DspCreative.TalbeVio.GridButton>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    override fun fromJson(reader: JsonReader): DspCreative.TalbeVio.GridButton {
        var imageUrl: String? = null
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
                    // A JSON null fails here and names both imageUrl and url; an absent key is
                    // caught only after the loop.
                    imageUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrl",
                        "url",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return DspCreative.TalbeVio.GridButton(imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value: DspCreative.TalbeVio.GridButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    /**
     * The capacity is a hint; the result is 53 characters.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("DspCreative.TalbeVio.GridButton")
        append(')')
    }
}
