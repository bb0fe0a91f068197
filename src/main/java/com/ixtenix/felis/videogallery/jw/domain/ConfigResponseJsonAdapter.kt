/*
 * Moshi adapter that decodes the config response by matching five JSON names to fields, each
 * through its own child adapter, and encodes it back in the same key order. Decoding tolerates
 * unknown keys and absent optional fields, but playerConfig must be present and non-null. Nested
 * content entries and the aC ad settings are handed to the ContentData and AdsConfig adapters
 * obtained from the shared Moshi instance, so their rules apply inside this one.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResponse>() {
    /**
     * Order matters: selectName returns the index in this list, which the when branches in
     * fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playerConfig", "footerText",
            "recommendationsPlaylist", "content", "aC")

    /**
     * Non-null String adapter kept apart from stringAdapter, because playerConfig must reject
     * null.
     */
    private val playerConfigAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "playerConfig")

    /**
     * Shared by footerText and recommendationsPlaylist, both nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "footerText")

    /**
     * Decodes a JSON array of objects into a List, each element through the ContentData adapter.
     */
    private val contentAdapter: JsonAdapter<List<ContentData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ContentData::class.java),
                    emptySet(), "content")

    private val adConfigAdapter: JsonAdapter<AdsConfig?> = moshi.adapter(AdsConfig::class.java,
            emptySet(), "adConfig")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(ConfigResponse)") }

    /**
     * Every field starts null, and each JSON name seen overwrites its slot, so a repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ConfigResponse {
        var playerConfig: String? = null
        var footerText: String? = null
        var recommendationsPlaylist: String? = null
        var content: List<ContentData>? = null
        var adConfig: AdsConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "playerConfig": null throws at once, naming both the property and the JSON
                    // key in the error.
                    playerConfig = playerConfigAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("playerConfig", "playerConfig", reader)
                }
                1 -> {
                    footerText = stringAdapter.fromJson(reader)
                }
                2 -> {
                    recommendationsPlaylist = stringAdapter.fromJson(reader)
                }
                3 -> {
                    content = contentAdapter.fromJson(reader)
                }
                4 -> {
                    adConfig = adConfigAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"footerText":"x"} reaches here with playerConfig still null and throws
        // missingProperty; {"playerConfig":"p"} succeeds with the other four fields null.
        return ConfigResponse(
                playerConfig = playerConfig ?: throw Util.missingProperty("playerConfig",
                        "playerConfig", reader),
                footerText = footerText,
                recommendationsPlaylist = recommendationsPlaylist,
                content = content,
                adConfig = adConfig
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfigResponse?) {
        // Refuses a null root value; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five names in the fixed order of the options list.
        writer.beginObject()
        writer.name("playerConfig")
        playerConfigAdapter.toJson(writer, value.playerConfig)
        writer.name("footerText")
        stringAdapter.toJson(writer, value.footerText)
        writer.name("recommendationsPlaylist")
        stringAdapter.toJson(writer, value.recommendationsPlaylist)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("aC")
        adConfigAdapter.toJson(writer, value.adConfig)
        writer.endObject()
    }
}
