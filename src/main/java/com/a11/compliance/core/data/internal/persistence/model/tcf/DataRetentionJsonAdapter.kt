/*
 * Converts DataRetention to and from a JSON object with stdRetention, purposes and
 * specialPurposes, using one map adapter for both maps. fromJson tracks in a bit mask which of the
 * two defaulted map parameters appeared. When both did, it calls the constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor, which is looked up by reflection and
 * kept in constructorRef.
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

internal class DataRetentionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataRetention>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stdRetention", "purposes", "specialPurposes")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stdRetention")

    /**
     * One adapter serves both purposes and specialPurposes because both have the type Map<String,
     * Int>.
     */
    private val mapAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "purposes")

    override fun toString(): String = AdEnums.buildChecked(35, "GeneratedJsonAdapter(DataRetention)", "toString(...)")

    override fun fromJson(reader: JsonReader): DataRetention {
        var stdRetention: Int? = null
        var purposes: Map<String, Int>? = null
        var specialPurposes: Map<String, Int>? = null
        // Bits of parameters not read from JSON; -1 means all defaults apply
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // stdRetention has no default and no missing-key check, so a null or absent value
                // simply leaves it null.
                0 -> stdRetention = nullableIntAdapter.fromJson(reader)
                1 -> {
                    // A JSON null for either map throws; only a missing key lets the empty-map
                    // default apply.
                    purposes =
                        mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    specialPurposes =
                        mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with the 2 and 4 bits cleared, so both maps were read and the casts cannot
        // fail. If only purposes came, the mask is -3 and specialPurposes gets its empty default.
        return if (mask0 == -7) {
            DataRetention(stdRetention, purposes as Map<String, Int>, specialPurposes as Map<String, Int>)
        } else {
            val localConstructor =
                constructorRef ?: DataRetention::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The mask goes in as the extra int argument and the trailing null fills the marker
            // parameter. Set bits make the constructor use the default in place of the null map it
            // is handed.
            localConstructor.newInstance(stdRetention, purposes, specialPurposes, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DataRetention?,
    ) {
        // A null value is rejected here; wrapping the adapter with nullSafe() is what lets nulls
        // through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stdRetention")
        nullableIntAdapter.toJson(writer, value_.stdRetention)
        writer.name("purposes")
        mapAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        mapAdapter.toJson(writer, value_.specialPurposes)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DataRetention>? = null
}
