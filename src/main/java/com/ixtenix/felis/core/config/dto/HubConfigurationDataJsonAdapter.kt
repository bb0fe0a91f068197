/*
 * Converts HubConfigurationData to and from a JSON object with the one key wSC, handing that key's
 * value to a Moshi adapter for WelcomeScreenConfigurationData. fromJson walks the object's keys,
 * keeps the last wSC value and skips any other key, so an object without wSC gives a null section.
 * toJson refuses a null root value but always passes the wSC name to the writer, even when the
 * section itself is null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HubConfigurationDataJsonAdapter(moshi: Moshi) : JsonAdapter<HubConfigurationData>() {
    /**
     * The options pre-encode the known key, so selectName returns index 0 for wSC and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wSC")

    private val welcomeScreenConfigurationAdapter: JsonAdapter<WelcomeScreenConfigurationData?> =
        moshi.adapter(
            WelcomeScreenConfigurationData::class.java,
            emptySet(),
            "welcomeScreenConfigurationData"
        )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(HubConfigurationData)")
    }

    override fun fromJson(reader: JsonReader): HubConfigurationData {
        reader.beginObject()
        var welcomeScreenConfigurationData: WelcomeScreenConfigurationData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    welcomeScreenConfigurationData =
                        welcomeScreenConfigurationAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HubConfigurationData(welcomeScreenConfigurationData)
    }

    override fun toJson(writer: JsonWriter, value: HubConfigurationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("wSC")
            welcomeScreenConfigurationAdapter.toJson(writer, value.welcomeScreenConfigurationData)
            writer.endObject()
        }
    }
}
