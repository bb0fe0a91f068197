/*
 * Converts MagnetLinkResponse to and from a JSON object with a single "link" key. fromJson
 * collects the value into a nullable local while scanning the keys, and builds the object only
 * after the whole JSON object has been consumed. A link that is null or missing therefore fails
 * with a Moshi exception that reports the reader path.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MagnetLinkResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MagnetLinkResponse>() {

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(MagnetLinkResponse)") }

    private val options = JsonReader.Options.of("link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")

    override fun fromJson(reader: JsonReader): MagnetLinkResponse? {
        reader.beginObject()
        var link: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here instead of counting as absent. If the key
                    // is repeated, the last value wins.
                    link = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("link", "link", reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, link is still null and reaches missingProperty. Skipped
        // unknown keys do not count toward it.
        return link?.let {
            MagnetLinkResponse(
                link = it
            )
        } ?: throw Util.missingProperty("link", "link", reader)
    }

    override fun toJson(writer: JsonWriter, value_: MagnetLinkResponse?) {
        val nonNullValue = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The object written always contains exactly one key, "link".
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, nonNullValue.link)
        writer.endObject()
    }
}
