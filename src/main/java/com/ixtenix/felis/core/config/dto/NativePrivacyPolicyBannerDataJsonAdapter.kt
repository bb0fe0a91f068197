/*
 * Converts NativePrivacyPolicyBannerData to and from a JSON object with the short keys id, t and
 * u, which map to the id, title and url properties. fromJson reads the object once, sending every
 * known key through the one shared String adapter. It builds the result only after the closing
 * brace and throws if any of the three values is JSON null or missing. toJson writes the same
 * three keys, so its output reads back through fromJson.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativePrivacyPolicyBannerDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NativePrivacyPolicyBannerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "t", "u")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The capacity of 51 equals the length of the appended text: 21 characters for the prefix, 29
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(NativePrivacyPolicyBannerData)") }
    override fun fromJson(reader: JsonReader): NativePrivacyPolicyBannerData {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 is id, 1 is t, 2 is u), or -1 for
            // any other name. If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("title", "t", reader)
                2 -> url =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "u", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NativePrivacyPolicyBannerData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "t", reader),
                url = url ?: throw Util.missingProperty("url", "u", reader)
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value: NativePrivacyPolicyBannerData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("t")
        stringAdapter.toJson(writer, value.title)
        writer.name("u")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
