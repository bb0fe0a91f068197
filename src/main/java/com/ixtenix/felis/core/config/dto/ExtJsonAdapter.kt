/*
 * Reads and writes Ext as a JSON object whose single key ps holds the popupSettings list, which
 * may be null. fromJson records in a bit mask which constructor parameters it read, so Kotlin's
 * default value is used for any that were absent. It caches the reflective constructor that this
 * default path needs.
 */
package com.ixtenix.felis.core.config.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["unused", "DEPRECATION", "UNCHECKED_CAST"])
class ExtJsonAdapter(moshi: Moshi) : JsonAdapter<Ext>() {
    @Volatile
    var constructorRef: Constructor<Ext>? = null

    val options: JsonReader.Options = JsonReader.Options.of("ps")

    val listAdapter: JsonAdapter<List<PopupSettings>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PopupSettings::class.java), emptySet(), "popupSettings");

    override fun fromJson(reader: JsonReader): Ext {
        var popupSettings: List<PopupSettings>? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    popupSettings = listAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so an explicit null is
                    // kept as null rather than replaced by the default.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so ps was present and the ordinary constructor can be
        // called without reflection.
        if (mask == -2) {
            return Ext(
                popupSettings
            )
        }
        // This is Kotlin's synthetic constructor, which takes the parameters plus the mask and a
        // marker and fills parameters whose bit is set from their defaults. Concurrent first calls
        // may each look it up, and the volatile field publishes one of the equal results.
        val localConstructor: Constructor<Ext> = this.constructorRef
            ?: Ext::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When ps is absent, mask stays -1, bit 0 is set, and popupSettings comes from its
        // default.
        return localConstructor.newInstance(popupSettings, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Ext?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ps")
        listAdapter.toJson(writer, value_.popupSettings)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(25) {
            append("GeneratedJsonAdapter(Ext)")
        }
    }
}
