/*
 * Reads and writes Config7Data as a JSON object with one key, "icons", whose value goes to the
 * IconsData adapter obtained from Moshi. Unknown keys are skipped. Because icons is nullable, an
 * empty object yields Config7Data(null) without error.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Config7DataJsonAdapter(moshi: Moshi) : JsonAdapter<Config7Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("icons")

    private val iconsAdapter: JsonAdapter<IconsData?> = moshi.adapter(IconsData::class.java, emptySet(), "icons")

    override fun fromJson(reader: JsonReader): Config7Data {
        var icons: IconsData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "icons" appears twice, the later value wins because each match overwrites the
                // local.
                0 -> icons = iconsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Config7Data(icons)
    }

    /**
     * Throws on a null value instead of writing JSON null, so callers that need null output must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Config7Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icons")
        iconsAdapter.toJson(writer, value_.icons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Config7Data)"
}
