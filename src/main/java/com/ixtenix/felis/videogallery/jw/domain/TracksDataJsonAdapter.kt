/*
 * Reads and writes TracksData as a JSON object with "file" and "kind" string fields. fromJson
 * matches each name against a fixed options table and records in a bitmask which fields appeared.
 * It then builds the object either directly or through Kotlin's defaults constructor, so absent
 * fields keep their declared defaults. toJson writes both names every time.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [TracksData].
 */
public class TracksDataJsonAdapter(moshi: Moshi) : JsonAdapter<TracksData>() {
    /**
     * Index order matters: selectName returns 0 for "file" and 1 for "kind", and the branches in
     * fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file", "kind")

    /**
     * One nullable String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "file")

    /**
     * Holds the defaults constructor once it has been looked up. Volatile makes a value set on one
     * thread visible to the others; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TracksData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TracksData)"

    override fun fromJson(reader: JsonReader): TracksData {
        var file: String? = null
        var kind: String? = null
        // Starts with all bits set. Reading a field clears its bit, so any bit still set marks a
        // parameter that should take its default. An explicit JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // file
                    file = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // kind
                    kind = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when both names appear, bits 0 and 1 are cleared, leaving 0xfffffffc, and the
        // plain constructor is used. When only "file" appears, the mask is 0xfffffffd, so kind
        // takes its default through the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TracksData(
                file = file,
                kind = kind
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TracksData> = this.constructorRef ?:
                    TracksData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with defaults.
            localConstructor.newInstance(
                file,
                kind,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TracksData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, value.file)

        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)

        writer.endObject()
    }
}
