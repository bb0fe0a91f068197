/*
 * Maps ConnectivityTestData to a JSON object whose single key "us" holds an array of strings.
 * Reading treats both an explicit null and a missing key as errors, so a successful parse always
 * carries a non-null list. Writing emits the key and the list through the same delegate adapter.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConnectivityTestDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectivityTestData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("us")

    /**
     * Requested as the parameterized type List<String>, because a raw List class would lose the
     * element type Moshi needs in order to pick the String adapter for each element.
     */
    private val urlsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "urls",
    )

    override fun fromJson(reader: JsonReader): ConnectivityTestData {
        var urls: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> urls = urlsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("urls", "us", reader)
            }
        }
        reader.endObject()
        // Reached when "us" never appeared. An empty array [] still passes and produces an empty
        // list.
        if (urls == null) {
            throw Util.missingProperty("urls", "us", reader)
        }
        return ConnectivityTestData(urls)
    }

    override fun toJson(writer: JsonWriter, value_: ConnectivityTestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("us")
        urlsAdapter.toJson(writer, value_.urls)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConnectivityTestData)"
}
