/*
 * Reads and writes LinksData as a JSON object with up to four string links. fromJson records which
 * keys appeared in a bitmask. localFactory uses the direct constructor if all four came in.
 * Otherwise it uses a cached reflective constructor that leaves the missing links at their null
 * defaults. toJson names all four keys in the same order, and unknown keys are skipped.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LinksDataJsonAdapter(moshi: Moshi) : JsonAdapter<LinksData>() {
    /**
     * The indices 0 to 3 that selectName returns follow this order, and the branches in fromJson
     * rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first", "last", "next", "previous"
    )

    /**
     * This nullable adapter is shared by all four fields, so an explicit JSON null is accepted for
     * any of them.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "first")

    /**
     * Looked up once on the first partial object and reused after that; Volatile makes it visible
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<LinksData>? = null

    override fun fromJson(reader: JsonReader): LinksData {
        reader.beginObject()
        // Bits 0 to 3 stand for first, last, next and previous. Each key found clears its bit,
        // even when its value is null.
        var mask = -1
        var first: String? = null
        var last: String? = null
        var next: String? = null
        var previous: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    first = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    last = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    next = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    previous = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return this.localFactory(first, last, next, previous, mask)
    }

    private fun localFactory(
        first: String?,
        last: String?,
        next: String?,
        previous: String?,
        mask: Int
    ): LinksData {
        // 0xfffffff0 means all four low bits were cleared. For example, {"next":"u"} leaves
        // 0xfffffffb, so first, last and previous are passed with their bits set and fall back to
        // null.
        return if(mask == 0xfffffff0.toInt()) {
            LinksData(
                first = first,
                last = last,
                next = next,
                previous = previous
            )
        } else {
            // The parameter list must match the LinksData constructor: four Strings, the int mask
            // and the marker. Adding a property means changing this list and the mask constants
            // together.
            val localConstructor: Constructor<LinksData> = this@LinksDataJsonAdapter.constructorCache
                    ?: LinksData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@LinksDataJsonAdapter.constructorCache = it }
            // The mask selects which values to default, and the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(first, last, next, previous, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LinksData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first")
        stringAdapter.toJson(writer, value_.first)

        writer.name("last")
        stringAdapter.toJson(writer, value_.last)

        writer.name("next")
        stringAdapter.toJson(writer, value_.next)

        writer.name("previous")
        stringAdapter.toJson(writer, value_.previous)

        writer.endObject()
    }

    /**
     * The capacity of 31 is exactly the length of the text appended.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(LinksData)") }
}
