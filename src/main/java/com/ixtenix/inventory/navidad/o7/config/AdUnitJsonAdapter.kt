/*
 * Converts AdUnit values to and from JSON objects with short keys, delegating each property to an
 * adapter taken from the Moshi instance at construction. fromJson accepts keys in any order, skips
 * unknown ones, rejects null for the three non-null properties, and records in a bit mask which
 * keys appeared. When all seven keys appeared it calls the primary constructor; otherwise it calls
 * Kotlin's default-argument constructor through a reflected Constructor that is cached after first
 * use. toJson always writes all seven keys in the order of options.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.time.Duration

internal class AdUnitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdUnit>() {

    /**
     * The key order fixes the index selectName returns, which the when branches in fromJson rely
     * on: the key at index n is read by branch n and clears bit n of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aSCs",
        "dS",
        "i",
        "rLIS",
        "dAL",
        "lOFS",
        "eFSR",
    )

    private val adSelectorConfigsAdapter: JsonAdapter<Map<String, AdSelectorConfig?>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            AdSelectorConfig::class.java,
        ),
        emptySet(),
        "adSelectorConfigs",
    )

    private val displayStrategyAdapter: JsonAdapter<DisplayStrategy> = moshi.adapter(
        DisplayStrategy::class.java,
        emptySet(),
        "displayStrategy",
    )

    private val displayNameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "displayName",
    )

    private val retryLoadIntervalAdapter: JsonAdapter<Duration?> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "retryLoadInterval",
    )

    /**
     * One boxed Boolean adapter serves all three nullable flags (dAL, lOFS, eFSR), so null is
     * accepted for each of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "disabledAdLabel",
    )

    @Volatile
    private var cachedConstructor: Constructor<AdUnit>? = null

    override fun fromJson(reader: JsonReader): AdUnit {
        var adSelectorConfigs: Map<String, AdSelectorConfig?>? = null
        var displayStrategy: DisplayStrategy? = null
        var displayName: String? = null
        var retryLoadInterval: Duration? = null
        var disabledAdLabel: Boolean? = null
        var loadOnFirstSession: Boolean? = null
        var enableFirstSelectionReload: Boolean? = null
        // Each cleared bit marks a property read from JSON; properties with set bits take their defaults.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and both its name and its value are
            // skipped so that unknown keys do not fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    adSelectorConfigs = adSelectorConfigsAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails with an exception naming
                    // both the property and its JSON key, instead of storing null.
                    if (adSelectorConfigs == null) {
                        throw unexpectedNull("adSelectorConfigs", "aSCs", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    displayStrategy = displayStrategyAdapter.fromJson(reader)
                    if (displayStrategy == null) {
                        throw unexpectedNull("displayStrategy", "dS", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    displayName = displayNameAdapter.fromJson(reader)
                    if (displayName == null) {
                        throw unexpectedNull("displayName", "i", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    retryLoadInterval = retryLoadIntervalAdapter.fromJson(reader)
                    // Nullable properties clear their bit even when the JSON value is null, so an
                    // explicit null replaces the declared default instead of falling back to it.
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    disabledAdLabel = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    loadOnFirstSession = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    enableFirstSelectionReload = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF80 has exactly the low seven bits cleared, which means every key was present;
        // the non-null casts hold because nulls for those three properties were rejected above.
        if (mask == 0xFFFFFF80.toInt()) {
            return AdUnit(
                adSelectorConfigs = adSelectorConfigs as Map<String, AdSelectorConfig>,
                displayStrategy = displayStrategy as DisplayStrategy,
                displayName = displayName as String,
                retryLoadInterval = retryLoadInterval,
                disabledAdLabel = disabledAdLabel,
                loadOnFirstSession = loadOnFirstSession,
                enableFirstSelectionReload = enableFirstSelectionReload,
            )
        } else {
            // The parameter list mirrors AdUnit's seven properties followed by the Int mask and
            // the marker type, which matches Kotlin's default-argument constructor signature.
            val localConstructor: Constructor<AdUnit> = this.cachedConstructor ?: AdUnit::class.java.getDeclaredConstructor(
                Map::class.java,
                DisplayStrategy::class.java,
                String::class.java,
                Duration::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.cachedConstructor = it }

            // Each set bit makes the constructor ignore the passed argument and use that
            // parameter's declared default; for example, JSON with only aSCs, dS and i leaves mask
            // 0xFFFFFFF8, so bits 3 to 6 take defaults for the last four properties.
            return localConstructor.newInstance(
                adSelectorConfigs,
                displayStrategy,
                displayName,
                retryLoadInterval,
                disabledAdLabel,
                loadOnFirstSession,
                enableFirstSelectionReload,
                mask,
                null,
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: AdUnit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in the same order as options, each value passing through the same adapter
        // that fromJson uses for it.
        writer.beginObject()
        writer.name("aSCs")
        adSelectorConfigsAdapter.toJson(writer, value.adSelectorConfigs)

        writer.name("dS")
        displayStrategyAdapter.toJson(writer, value.displayStrategy)

        writer.name("i")
        displayNameAdapter.toJson(writer, value.displayName)

        writer.name("rLIS")
        retryLoadIntervalAdapter.toJson(writer, value.retryLoadInterval)

        writer.name("dAL")
        booleanAdapter.toJson(writer, value.disabledAdLabel)

        writer.name("lOFS")
        booleanAdapter.toJson(writer, value.loadOnFirstSession)

        writer.name("eFSR")
        booleanAdapter.toJson(writer, value.enableFirstSelectionReload)
        writer.endObject()
    }

    /**
     * A capacity of 28 is the exact length of "GeneratedJsonAdapter(AdUnit)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("AdUnit").append(')')
    }
}
