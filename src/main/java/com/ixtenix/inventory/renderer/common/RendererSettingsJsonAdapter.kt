/*
 * Reads and writes seven properties of RendererSettings as a JSON object with short keys, using
 * one adapter per value type. While reading, fromJson clears one bit of an Int mask for each key
 * it sees. When all seven keys appear it calls the constructor directly. Otherwise it passes the
 * mask to the Kotlin defaults constructor, which it finds by reflection once and then caches, so
 * properties that were not seen get their declared defaults. toJson writes the same seven keys and
 * leaves every other RendererSettings property out of the JSON.
 */
package com.ixtenix.inventory.renderer.common

import app.ads.context.OmSettings as AdClientIndexMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.time.Duration
import request.BuiltRequest

class RendererSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RendererSettings>() {

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(RendererSettings)") }

    companion object {
        // Mask once all seven JSON properties have been read
        private const val DEFAULT_MASK = -128
    }

    /**
     * The index of each key here is the value selectName returns, so this order must match the
     * when branches in fromJson: index 0 ("eCA") fills enableClickAfter and index 6 ("pIB") fills
     * preloadInBackground.
     */
    private val options = JsonReader.Options.of("eCA", "sCBA", "iBR", "uSO", "sVDE", "iSA", "pIB")

    /**
     * Each adapter serves every property of its type: Duration?, primitive Boolean or nullable
     * Boolean.
     */
    private val enableClickAfterAdapter: JsonAdapter<Duration?> =
        moshi.adapter(Duration::class.java, emptySet(), "enableClickAfter")
    /**
     * Callers still check the result for null and throw unexpectedNull, naming both the Kotlin
     * property and its JSON key.
     */
    private val useInternalBrowserAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "useInternalBrowser")
    private val isIgnoreSafeAreaAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(java.lang.Boolean::class.java, emptySet(), "isIgnoreSafeArea")

    @Volatile
    private var constructorCache: Constructor<RendererSettings>? = null

    /**
     * Consumes exactly one JSON object. It returns a new RendererSettings, or throws when a
     * primitive-typed key holds JSON null.
     */
    override fun fromJson(reader: JsonReader): RendererSettings? {
        reader.beginObject()
        // All bits start set. Bit n is cleared when option n is read, and any bit still set tells
        // the defaults constructor to use that parameter's default.
        var mask = -1
        var enableClickAfter: Duration? = null
        var showCloseButtonAfter: Duration? = null
        // These start as false so the casts below always see a non-null value. If the key never
        // appears, its bit stays set and this false is not used.
        var useInternalBrowser: Boolean? = false
        var useInlineInstall: Boolean? = false
        var isSkipDialogEnabled: Boolean? = false

        var isIgnoreSafeArea: Boolean? = null
        var preloadInBackground: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is accepted here and still clears the bit. For example,
                    // {"eCA":null} yields enableClickAfter = null rather than its default.
                    enableClickAfter = enableClickAfterAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // showCloseButtonAfter reuses the Duration adapter because both properties
                    // share the same type.
                    showCloseButtonAfter = enableClickAfterAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // A JSON null for a primitive Boolean throws instead of falling back to the
                    // default.
                    useInternalBrowser = useInternalBrowserAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("useInternalBrowser", "iBR", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    useInlineInstall = useInternalBrowserAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("useInlineInstall", "uSO", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    isSkipDialogEnabled = useInternalBrowserAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSkipDialogEnabled", "sVDE", reader)
                    // 0x10 is bit 4, which matches index 4 ("sVDE").
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    // The nullable-Boolean adapter lets JSON null through as null, and the bit is
                    // still cleared.
                    isIgnoreSafeArea = isIgnoreSafeAreaAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    preloadInBackground = isIgnoreSafeAreaAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // The mask equals -128 only if every one of the seven keys was read at least once. A
        // repeated key clears the same bit again, and its last value wins.
        return if (mask == DEFAULT_MASK) {
            RendererSettings(
                enableClickAfter,
                showCloseButtonAfter,
                useInternalBrowser as Boolean,
                useInlineInstall as Boolean,
                isSkipDialogEnabled as Boolean,
                isIgnoreSafeArea,
                preloadInBackground
            )
        } else {
            // The signature has 16 property parameters, followed by the Int mask and a
            // DefaultConstructorMarker. Bits 7 to 15 are never cleared, so the nine properties
            // that have no JSON key always take their Kotlin defaults.
            val localConstructor = constructorCache ?: RendererSettings::class.java.getDeclaredConstructor(
                Duration::class.java,
                Duration::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                java.lang.Boolean::class.java,
                java.lang.Boolean::class.java,
                String::class.java,
                java.lang.Boolean::class.java,
                java.lang.Boolean::class.java,
                Boolean::class.javaPrimitiveType,
                AdClientIndexMap::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                java.lang.Integer::class.java,
                BuiltRequest::class.java,
                Integer.TYPE,
                DefaultConstructorMarker::class.java
            ).also {
                // Stores the result so later partial objects skip the reflective lookup.
                constructorCache = it
            }

            // For each parameter whose mask bit is still set, the constructor ignores the argument
            // and uses the default. For example, if only "iBR" is read, mask = -1 and ~4 = -5, so
            // every parameter except useInternalBrowser gets its default.
            localConstructor.newInstance(
                enableClickAfter,
                showCloseButtonAfter,
                useInternalBrowser,
                useInlineInstall,
                isSkipDialogEnabled,
                isIgnoreSafeArea,
                preloadInBackground,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                null,
                mask,
                null
            )
        }
    }

    /**
     * Keys are written in the same order and under the same names that fromJson reads, so a round
     * trip keeps these seven values, while the rest of RendererSettings comes back as its
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value_: RendererSettings?) {
        val nonNullValue = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("eCA")
        enableClickAfterAdapter.toJson(writer, nonNullValue.enableClickAfter)
        writer.name("sCBA")
        enableClickAfterAdapter.toJson(writer, nonNullValue.showCloseButtonAfter)
        writer.name("iBR")
        useInternalBrowserAdapter.toJson(writer, nonNullValue.useInternalBrowser)
        writer.name("uSO")
        useInternalBrowserAdapter.toJson(writer, nonNullValue.useInlineInstall)
        writer.name("sVDE")
        useInternalBrowserAdapter.toJson(writer, nonNullValue.isSkipDialogEnabled)
        writer.name("iSA")
        isIgnoreSafeAreaAdapter.toJson(writer, nonNullValue.isIgnoreSafeArea)
        writer.name("pIB")
        isIgnoreSafeAreaAdapter.toJson(writer, nonNullValue.preloadInBackground)
        writer.endObject()
    }
}
