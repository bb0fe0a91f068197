/*
 * Converts between JSON objects and DspCreative.DreamBubble.Options. The keys width, height and
 * heightScale are read into the properties width, height and overlayUrl, and are written back
 * under the same keys. fromJson reads each value through the shared integer or double adapter and
 * clears one mask bit for each key it sees. When any key is absent, it builds the result through a
 * cached reflective constructor that takes that mask. toJson writes all three keys in a fixed
 * order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DspCreative_DreamBubble_OptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DspCreative.DreamBubble.Options>() {
    /**
     * The position of each key here is the number selectName returns, so the when branches 0, 1
     * and 2 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "width", "height", "heightScale"
    )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "overlayUrl")

    /**
     * This is looked up on first need and shared across threads; concurrent first calls may each
     * look it up, and the later write replaces the earlier one.
     */
    @Volatile
    private var constructorCache: Constructor<DspCreative.DreamBubble.Options>? = null

    override fun fromJson(reader: JsonReader): DspCreative.DreamBubble.Options {
        var width: Int? = null
        var height: Int? = null
        var overlayUrl: Double? = null
        // Each cleared bit marks a property read from JSON; set bits use the constructor default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to stay in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = this.integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    height = this.integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    overlayUrl = this.doubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // A key clears its bit even when its JSON value is null, so 7.inv() (-8) means all three
        // keys appeared. For example, reading only width leaves mask -2, so the masked constructor
        // runs with bits 1 and 2 still set, and height and overlayUrl take their defaults.
        return if (mask == 7.inv()) {
            DspCreative.DreamBubble.Options(
                width = width,
                height = height,
                overlayUrl = overlayUrl
            )
        } else {
            val ctor: Constructor<DspCreative.DreamBubble.Options> = this.constructorCache
                ?: DspCreative.DreamBubble.Options::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            ctor.newInstance(width, height, overlayUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DspCreative.DreamBubble.Options?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        // A null property is handed to the writer as JSON null, and the writer's serializeNulls
        // setting decides whether the key is emitted.
        this.integerAdapter.toJson(writer, value.width)
        writer.name("height")
        this.integerAdapter.toJson(writer, value.height)
        writer.name("heightScale")
        this.doubleAdapter.toJson(writer, value.overlayUrl)
        writer.endObject()
    }

    /**
     * The finished string is 53 characters: 21 for the prefix, 31 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("DspCreative.DreamBubble.Options")
        append(')')
    }
}
