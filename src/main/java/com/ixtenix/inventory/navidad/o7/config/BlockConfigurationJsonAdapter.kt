/*
 * Converts BlockConfiguration values to and from a JSON object whose single key, mBACs, holds the
 * item list; each element is handled by the list adapter taken from the Moshi instance. fromJson
 * skips unknown keys and rejects a null list. A present key leads to the primary constructor. A
 * missing key leads to a cached, reflected default-argument constructor that substitutes the
 * declared empty list. toJson always writes the key.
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

class BlockConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlockConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "mBACs",
    )

    private val blockConfigurationItemListAdapter: JsonAdapter<List<BlockConfigurationItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BlockConfigurationItem::class.java),
        emptySet(),
        "blockConfigurationItem",
    )

    @Volatile
    private var cachedConstructor: Constructor<BlockConfiguration>? = null

    override fun fromJson(reader: JsonReader): BlockConfiguration {
        var blockConfigurationItem: List<BlockConfigurationItem>? = null
        // A cleared bit marks the property as read from JSON; otherwise it takes its default.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    blockConfigurationItem = blockConfigurationItemListAdapter.fromJson(reader)
                    if (blockConfigurationItem == null) {
                        throw unexpectedNull("blockConfigurationItem", "mBACs", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // A mask of 0xFFFFFFFE means bit 0 was cleared by reading mBACs, so the parsed list is
        // passed straight to the primary constructor.
        return if (mask == 0xFFFFFFFE.toInt()) {
            BlockConfiguration(
                blockConfigurationItem = blockConfigurationItem as List<BlockConfigurationItem>,
            )
        } else {
            // This path runs only when mBACs is absent; the signature is the list, the Int mask
            // and the marker type.
            val localConstructor: Constructor<BlockConfiguration> = this.cachedConstructor ?: BlockConfiguration::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.cachedConstructor = it }

            // Example: for JSON {} the mask stays 0xFFFFFFFF, and bit 0 makes the constructor
            // ignore the null list and use emptyList().
            localConstructor.newInstance(
                blockConfigurationItem,
                mask,
                null,
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: BlockConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // An empty list is still written, as an empty JSON array under mBACs.
        writer.beginObject()
        writer.name("mBACs")
        blockConfigurationItemListAdapter.toJson(writer, value.blockConfigurationItem)
        writer.endObject()
    }

    /**
     * A capacity of 40 is the exact length of "GeneratedJsonAdapter(BlockConfiguration)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BlockConfiguration").append(')')
    }
}
