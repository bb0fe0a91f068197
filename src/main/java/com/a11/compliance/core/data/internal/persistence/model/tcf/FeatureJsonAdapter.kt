/*
 * Maps Feature to and from JSON objects with the keys id, name, description and illustrations.
 * fromJson reads keys in any order and skips unknown ones. For each of the defaulted parameters
 * description and illustrations that it finds, it clears a bit in mask0. The object is built
 * through the primary constructor when both were present. Otherwise it is built through the Kotlin
 * defaults constructor, which is fetched by reflection on first use and cached in the volatile
 * constructorRef. toJson writes all four keys in declaration order.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FeatureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Feature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "illustrations")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "illustrations")

    override fun toString(): String = AdEnums.buildChecked(29, "GeneratedJsonAdapter(Feature)", "toString(...)")

    override fun fromJson(reader: JsonReader): Feature {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var illustrations: List<String>? = null
        // Bits of parameters not read from JSON; -1 means all defaults apply
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key; if a key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null for description still clears the 4 bit, so null is stored as given.
                2 -> description = nullableStringAdapter.fromJson(reader).also { mask0 = mask0 and 4.inv() }
                3 -> {
                    // A null illustrations array throws, unlike an absent key, which leaves the
                    // empty-list default.
                    illustrations = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("illustrations", "illustrations", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with the 4 and 8 bits cleared. With only description present the mask is -5,
        // so illustrations falls back to an empty list through the defaults constructor.
        return if (mask0 == -13) {
            Feature(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name", "name", reader), description, illustrations as List<String>)
        } else {
            // The reflected signature is the four declared parameter types, followed by the int
            // mask and the marker type that Kotlin adds to defaults constructors.
            val localConstructor =
                constructorRef ?: Feature::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // id and name are checked here because they have no default; a missing one throws with
            // the reader's path.
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name", "name", reader), description, illustrations, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Feature?,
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
        writer.name("illustrations")
        listAdapter.toJson(writer, value_.illustrations)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Feature>? = null
}
