/*
 * Reads and writes IconData as a JSON object with the keys appId and position, requiring both and
 * rejecting nulls; the Kotlin property iconPosition maps to the key position.
 */
package com.ixtenix.felis.lanvitec.welcomescreen.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconDataJsonAdapter(moshi: Moshi) : JsonAdapter<IconData?>() {

    val options: JsonReader.Options =
        JsonReader.Options.of(
            *arrayOf<String>(
                "appId",
                "position"
            )
        )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appId"
    )

    /**
     * Uses the primitive int type, and the label iconPosition is the Kotlin property name rather
     * than the JSON key.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "iconPosition"
    )

    override fun fromJson(reader: JsonReader): IconData? {
        var appId: String? = null
        var iconPosition: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is appId and 1 is position, following the options order; unknown keys and
            // their values are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                }
                1 -> {
                    iconPosition = intAdapter.fromJson(reader)
                    if (iconPosition == null) {
                        // Error messages name the property first and the JSON key second, here
                        // iconPosition and position.
                        throw Util.unexpectedNull("iconPosition", "position", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing key throws only after the whole object is consumed; a repeated key keeps its
        // last value.
        return IconData(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            iconPosition = iconPosition ?: throw Util.missingProperty("iconPosition", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IconData?) {
        // Writing null throws unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("position")
        intAdapter.toJson(writer, value.iconPosition)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IconData)"
    }
}
