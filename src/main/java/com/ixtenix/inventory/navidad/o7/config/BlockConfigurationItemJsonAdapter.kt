/*
 * Converts BlockConfigurationItem values to and from JSON objects with the short keys mBI, mBII,
 * c, aACs and active. fromJson reads keys in any order, skips unknown ones, rejects null for the
 * two ids, the config list and active, and clears one mask bit per key it reads. If all five keys
 * appeared it calls the primary constructor directly; otherwise a cached, reflected
 * default-argument constructor receives the mask so that absent properties take their declared
 * defaults. toJson writes all five keys in fixed order.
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

class BlockConfigurationItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlockConfigurationItem>() {

    /**
     * The index of each key equals the when branch that reads it and the mask bit that the branch
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mBI",
        "mBII",
        "c",
        "aACs",
        "active",
    )

    /**
     * Shared by both id properties (mBI and mBII); each use rejects a null value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mediationBlockId",
    )

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "adjustmentFactor",
    )

    private val adAdapterConfigListAdapter: JsonAdapter<List<AdAdapterConfig>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdAdapterConfig::class.java),
        emptySet(),
        "adAdapterConfig",
    )

    /**
     * Uses the primitive boolean type because active is non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "active",
    )

    @Volatile
    private var cachedConstructor: Constructor<BlockConfigurationItem>? = null

    override fun fromJson(reader: JsonReader): BlockConfigurationItem {
        var mediationBlockId: String? = null
        var blockImplementationId: String? = null
        var adjustmentFactor: Double? = null
        var adAdapterConfig: List<AdAdapterConfig>? = null
        // This initial false never reaches the object when the key is absent: bit 4 stays set, so
        // the defaults constructor uses active's declared default, true.
        var active = false
        // Each cleared bit marks a property read from JSON; properties with set bits take their defaults.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mediationBlockId = stringAdapter.fromJson(reader)
                    if (mediationBlockId == null) {
                        throw unexpectedNull("mediationBlockId", "mBI", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    blockImplementationId = stringAdapter.fromJson(reader)
                    if (blockImplementationId == null) {
                        throw unexpectedNull("blockImplementationId", "mBII", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    // A JSON null clears the bit and gives adjustmentFactor null, which is the
                    // same value as its declared default.
                    adjustmentFactor = doubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    adAdapterConfig = adAdapterConfigListAdapter.fromJson(reader)
                    if (adAdapterConfig == null) {
                        throw unexpectedNull("adAdapterConfig", "aACs", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("active", "active", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 has exactly the low five bits cleared, so every key was read and no defaults
        // are needed.
        return if (mask == 0xFFFFFFE0.toInt()) {
            BlockConfigurationItem(
                mediationBlockId = mediationBlockId as String,
                blockImplementationId = blockImplementationId as String,
                adjustmentFactor = adjustmentFactor,
                adAdapterConfig = adAdapterConfig as List<AdAdapterConfig>,
                active = active,
            )
        } else {
            // Five property types, then the Int mask and the marker type, matching Kotlin's
            // default-argument constructor for this class.
            val localConstructor: Constructor<BlockConfigurationItem> = this.cachedConstructor ?: BlockConfigurationItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.cachedConstructor = it }

            // Example: {"mBI":"b1","active":false} gives mask 0xFFFFFFEE, so blockImplementationId
            // becomes "", adjustmentFactor null, adAdapterConfig an empty list, and active stays
            // false because its bit was cleared.
            localConstructor.newInstance(
                mediationBlockId,
                blockImplementationId,
                adjustmentFactor,
                adAdapterConfig,
                active,
                mask,
                null,
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: BlockConfigurationItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, reusing the shared string adapter for
        // both ids.
        writer.beginObject()
        writer.name("mBI")
        stringAdapter.toJson(writer, value.mediationBlockId)

        writer.name("mBII")
        stringAdapter.toJson(writer, value.blockImplementationId)

        writer.name("c")
        doubleAdapter.toJson(writer, value.adjustmentFactor)

        writer.name("aACs")
        adAdapterConfigListAdapter.toJson(writer, value.adAdapterConfig)

        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    /**
     * A capacity of 44 is the exact length of "GeneratedJsonAdapter(BlockConfigurationItem)".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BlockConfigurationItem").append(')')
    }
}
