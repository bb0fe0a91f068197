/*
 * Reads and writes ImageData as a JSON object with the keys src, width and type, using Moshi.
 * fromJson records each key it finds by clearing a bit in a mask. localFactory then calls the
 * plain constructor if all three keys came in. Otherwise it uses a reflective constructor that
 * fills the missing ones with defaults, found once and cached. toJson always names the three keys
 * in the same order, unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter implementation for [ImageData].
 */
class ImageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageData>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this order, and the branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("src", "width", "type")

    /**
     * src and type share this adapter, and it is nullable, so an explicit JSON null is stored
     * rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "src")
    /**
     * Uses the boxed Int type, so a null width can be carried through to the constructor.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "width")

    /**
     * Set on the first use of the default-filling path and reused after that; Volatile makes it
     * visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ImageData>? = null

    override fun fromJson(reader: JsonReader): ImageData {
        reader.beginObject()
        // Every bit starts set, and each key found clears its own bit: src is bit 0, width is bit
        // 1 and type is bit 2.
        var mask = -1
        var src: String? = null
        var width: Int? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    src = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so null is passed to
                    // the constructor in place of the declared default.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    width = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return this.localFactory(src, width, type, mask)
    }

    private fun localFactory(
        src: String?,
        width: Int?,
        type: String?,
        mask: Int
    ): ImageData {
        // 0xfffffff8 means all three low bits were cleared, so every value came from the JSON. For
        // example, {"src":"a"} leaves 0xfffffffe, so the else branch runs and width and type take
        // their declared defaults.
        return if(mask == 0xfffffff8.toInt()) {
            ImageData(
                src = src,
                width = width,
                type = type
            )
        } else {
            val localConstructor: Constructor<ImageData> = this@ImageDataJsonAdapter.constructorCache
                    ?: ImageData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ImageDataJsonAdapter.constructorCache = it }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(src, width, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        stringAdapter.toJson(writer, value_.src)

        writer.name("width")
        integerAdapter.toJson(writer, value_.width)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ImageData)") }
}
