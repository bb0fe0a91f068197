/*
 * Converts ConnectedApp to and from a JSON object with Moshi. The constructor takes one delegate
 * adapter per property type from the given Moshi, and both directions pass each field through
 * those delegates. fromJson matches keys against a fixed option list and gathers values into
 * nullable locals. It builds the object only after the whole JSON object has been consumed. toJson
 * writes all four keys in one fixed order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectedAppJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConnectedApp>() {
    /**
     * Index order here drives the when branches in fromJson: appId is 0, iconUrl 1, name 2,
     * autoConnect 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "iconUrl", "name", "autoConnect")

    // Shared by the non-null string properties "appId" and "name".
    private val appIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    private val iconUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")

    private val autoConnectAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "autoConnect")

    override fun fromJson(reader: JsonReader): ConnectedApp {
        reader.beginObject()
        // Each local starts as null, so a null after the loop means that key never appeared. A key
        // seen twice keeps its last value.
        var appId: String? = null
        var iconUrl: String? = null
        var name: String? = null
        var autoConnect: Boolean? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull. An
                // absent key instead fails later with missingProperty.
                0 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
                // iconUrl may be null or absent; in both cases it stays null.
                1 -> iconUrl = iconUrlAdapter.fromJson(reader)
                2 -> name = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> autoConnect =
                    autoConnectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoConnect", "autoConnect", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The object is closed before the required fields are checked, so a missing key is
        // reported only after every key has been read.
        reader.endObject()
        // For example, {"appId":"a","name":"n","autoConnect":true} yields ConnectedApp("a", null,
        // "n", true). Without autoConnect, the same input throws missingProperty.
        return ConnectedApp(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            iconUrl = iconUrl,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            autoConnect = autoConnect ?: throw Util.missingProperty("autoConnect", "autoConnect", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConnectedApp?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, so toJson output reads back through
        // fromJson.
        writer.beginObject()
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("iconUrl")
        iconUrlAdapter.toJson(writer, value.iconUrl)
        writer.name("name")
        appIdAdapter.toJson(writer, value.name)
        writer.name("autoConnect")
        autoConnectAdapter.toJson(writer, value.autoConnect)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(ConnectedApp)") }
}
