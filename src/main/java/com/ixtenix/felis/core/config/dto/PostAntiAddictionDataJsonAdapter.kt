/*
 * Converts PostAntiAddictionData to and from a JSON object with the keys uAG and gPId, both
 * required non-null strings read and written by one shared String adapter. fromJson skips unknown
 * keys and lets a repeated key overwrite its earlier value. toJson writes both keys and rejects a
 * null value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostAntiAddictionDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostAntiAddictionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uAG", "gPId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userAgeGroup")
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(PostAntiAddictionData)") }
    override fun fromJson(reader: JsonReader): PostAntiAddictionData {
        reader.beginObject()
        var userAgeGroup: String? = null
        var gapiPlayerId: String? = null
        while (reader.hasNext()) {
            // selectName maps uAG to 0 and gPId to 1, following the order in options. Any other
            // name gives -1.
            when (reader.selectName(options)) {
                0 -> userAgeGroup = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userAgeGroup", "uAG", reader)
                1 -> gapiPlayerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapiPlayerId",
                        "gPId",
                        reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The presence checks run after endObject, so a missing uAG or gPId is reported only once
        // the whole object has been consumed.
        reader.endObject()
        return PostAntiAddictionData(
                userAgeGroup = userAgeGroup ?: throw Util.missingProperty("userAgeGroup", "uAG", reader),
                gapiPlayerId = gapiPlayerId ?: throw Util.missingProperty("gapiPlayerId", "gPId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostAntiAddictionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uAG")
        stringAdapter.toJson(writer, value.userAgeGroup)
        writer.name("gPId")
        stringAdapter.toJson(writer, value.gapiPlayerId)
        writer.endObject()
    }
}
