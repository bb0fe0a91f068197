/*
 * Reads and writes DataCategory as a JSON object with the keys id, name and description. fromJson
 * keeps a bit mask of which defaulted parameters were present in the JSON. It then builds the
 * object through the normal constructor, or through Kotlin's synthetic defaults constructor when a
 * default must apply; that constructor is found by reflection and cached in constructorRef. toJson
 * always writes all three keys in a fixed order.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DataCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataCategory>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns and that the
     * branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = AdEnums.buildChecked(34, "GeneratedJsonAdapter(DataCategory)", "toString(...)")

    override fun fromJson(reader: JsonReader): DataCategory {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        // Bits of parameters not read from JSON; -1 means all defaults apply
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or name fails at once, while an absent key is only
                // caught after the loop, when the object is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Clearing the 4 bit (third parameter) marks description as supplied, so a JSON
                // null is kept as given instead of being replaced by the default.
                2 -> description = nullableStringAdapter.fromJson(reader).also { mask0 = mask0 and 4.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with the 4 bit cleared. For {"id":1,"name":"a"} the mask stays -1, so the
        // defaults constructor runs and description takes its default.
        return if (mask0 == -5) {
            DataCategory(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name", "name", reader), description)
        } else {
            val localConstructor =
                constructorRef ?: DataCategory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name", "name", reader), description, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DataCategory?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * Filled on the first fromJson call that needs defaults; concurrent first calls only repeat
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DataCategory>? = null
}
