/*
 * Reads and writes AdSelectorConfig as a JSON object with short keys, and hands each value to an
 * adapter obtained from the supplied Moshi. fromJson records in a bit mask which of the eight keys
 * it saw. When all eight are present it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found by reflection and cached, so missing keys take their
 * declared defaults. toJson writes the same eight keys, and the four transient fields are never
 * read or written.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import time.Duration
import com.squareup.moshi.internal.Util

class AdSelectorConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdSelectorConfig>() {
    /**
     * selectName returns a key's position in this list, so the branch numbers in fromJson and the
     * bit each branch clears depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aACs", "bC", "i", "sCs", "sTS",
            "aLTS", "bRIS", "bRFIS")

    private val nullableListOfAdAdapterConfigAdapter: JsonAdapter<List<AdAdapterConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdAdapterConfig::class.java),
            emptySet(), "adAdapterConfig")

    private val nullableBlockConfigurationAdapter: JsonAdapter<BlockConfiguration?> =
            moshi.adapter(BlockConfiguration::class.java, emptySet(), "blockConfiguration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "displayName")

    private val nullableListOfStopConditionAdapter: JsonAdapter<List<StopCondition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StopCondition::class.java),
            emptySet(), "adStopCondition")

    /**
     * This one Duration adapter serves all four duration keys.
     */
    private val nullableDurationAdapter: JsonAdapter<Duration?> = moshi.adapter(Duration::class.java,
            emptySet(), "selectorTimeout")

    /**
     * The reflective constructor is cached after the first lookup, and concurrent first calls only
     * repeat that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdSelectorConfig>? = null

    override fun fromJson(reader: JsonReader): AdSelectorConfig {
        // The mask starts with every bit set, and each key read clears its own bit; a bit still
        // set tells the defaults constructor to use that parameter's default. Example: with only
        // aACs and i present, -1 and ~1 = -2, then -2 and ~4 = -6.
        var index = -1
        var adAdapterConfig: List<AdAdapterConfig>? = null
        var displayName: String? = null
        var adStopCondition: List<StopCondition>? = null
        var blockConfiguration: BlockConfiguration? = null
        var selectorTimeout: Duration? = null
        var adapterLoadTimeout: Duration? = null
        var bannerReloadInterval: Duration? = null
        var bannerRefreshInterval: Duration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the JSON are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here throws, as it also does for i and sCs, and a
                    // repeated key overwrites the earlier value.
                    adAdapterConfig = nullableListOfAdAdapterConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adAdapterConfig", "aACs", reader)
                    index = index and 1.inv()
                }
                1 -> {
                    blockConfiguration = nullableBlockConfigurationAdapter.fromJson(reader)
                    index = index and 2.inv()
                }
                2 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "i", reader)
                    index = index and 4.inv()
                }
                3 -> {
                    adStopCondition = nullableListOfStopConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adStopCondition", "sCs", reader)
                    index = index and 8.inv()
                }
                4 -> {
                    // An explicit null is kept as null, because its bit is cleared, and so it
                    // replaces the 300-second default.
                    selectorTimeout = nullableDurationAdapter.fromJson(reader)
                    index = index and 0x10.inv()
                }
                5 -> {
                    adapterLoadTimeout = nullableDurationAdapter.fromJson(reader)
                    index = index and 0x20.inv()
                }
                6 -> {
                    bannerReloadInterval = nullableDurationAdapter.fromJson(reader)
                    index = index and 0x40.inv()
                }
                7 -> {
                    bannerRefreshInterval = nullableDurationAdapter.fromJson(reader)
                    index = index and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight JSON properties present: only the transient ones use their defaults
        return if (index == -256) {
            // These casts hold because each of these keys was either read as non-null or threw.
            AdSelectorConfig(adAdapterConfig as List<AdAdapterConfig>, blockConfiguration, displayName as String,
                adStopCondition as List<StopCondition>,
                selectorTimeout, adapterLoadTimeout, bannerReloadInterval, bannerRefreshInterval)
        } else {
            // The types are the twelve constructor parameters followed by Kotlin's int mask and
            // marker, and they must match AdSelectorConfig's declaration exactly or the lookup
            // fails.
            val localConstructor = this.constructorRef ?: AdSelectorConfig::class.java.getDeclaredConstructor(List::class.java, BlockConfiguration::class.java, String::class.java, List::class.java, Duration::class.java, Duration::class.java, Duration::class.java, Duration::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Duration::class.java, Duration::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Bits 8 to 11 of index are never cleared, so the four trailing arguments are ignored
            // and the transient fields take their defaults.
            localConstructor.newInstance(adAdapterConfig, blockConfiguration, displayName, adStopCondition,
                selectorTimeout, adapterLoadTimeout, bannerReloadInterval, bannerRefreshInterval,
                0L, 0L, null, null, index, null)

        }
    }

    override fun toJson(writer: JsonWriter, value_: AdSelectorConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject() 

            // Every key is written, including null values, so a round trip keeps explicit nulls
            // but resets the transient fields.
            writer.name("aACs")
            this.nullableListOfAdAdapterConfigAdapter.toJson(writer, `value_`.adAdapterConfig)
            writer.name("bC")
            this.nullableBlockConfigurationAdapter.toJson(writer, `value_`.blockConfiguration)
            writer.name("i")
            this.stringAdapter.toJson(writer, `value_`.displayName)
            writer.name("sCs")
            this.nullableListOfStopConditionAdapter.toJson(writer, `value_`.adStopCondition)
            writer.name("sTS")
            this.nullableDurationAdapter.toJson(writer, `value_`.selectorTimeout)
            writer.name("aLTS")
            this.nullableDurationAdapter.toJson(writer, `value_`.adapterLoadTimeout)
            writer.name("bRIS")
            this.nullableDurationAdapter.toJson(writer, `value_`.bannerReloadInterval)
            writer.name("bRFIS")
            this.nullableDurationAdapter.toJson(writer, `value_`.bannerRefreshInterval)
            writer.endObject()
        }
    }

    /**
     * The capacity of 38 equals the length of the built string.
     */
    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("AdSelectorConfig").append(')')
    }
}
