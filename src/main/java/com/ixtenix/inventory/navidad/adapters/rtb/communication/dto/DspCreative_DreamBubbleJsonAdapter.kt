/*
 * Reads and writes DspCreative.DreamBubble using the "mraid", "vast" and "options" keys, handing
 * each value to a nested adapter obtained from Moshi. While reading, a bit mask records which keys
 * appeared. When all three did, the class constructor is called directly; otherwise a reflective
 * constructor applies the declared defaults for the missing ones. Writing emits all three keys in
 * a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative.DreamBubble
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative.TalbeVio
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class DspCreative_DreamBubbleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DreamBubble>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("mraid", "vast", "options")

    private val mraidAdapter: JsonAdapter<TalbeVio.Mraid?> =
        moshi.adapter(TalbeVio.Mraid::class.java, emptySet(),
            "mraid")

    private val vastAdapter: JsonAdapter<TalbeVio.Vast?> =
        moshi.adapter(TalbeVio.Vast::class.java, emptySet(),
            "vast")

    private val optionsAdapter: JsonAdapter<DreamBubble.Options?> =
        moshi.adapter(DreamBubble.Options::class.java, emptySet(),
            "options")

    /**
     * Holds the reflective default-argument constructor after its first lookup. It is volatile so
     * that a value stored by one thread is visible to other threads using this adapter.
     */
    @Volatile
    private var constructorCache: Constructor<DreamBubble>? = null

    override fun fromJson(reader: JsonReader): DreamBubble {
        var mraid: TalbeVio.Mraid? = null
        var vast: TalbeVio.Vast? = null
        var options: DreamBubble.Options? = null
        // Starts with every bit set, and reading key i clears bit i (mraid 0, vast 1, options 2).
        // A bit that is still set therefore marks a parameter that was absent.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                            reader.skipName()
                            reader.skipValue()
                        }
                0 -> {
                            mraid = mraidAdapter.fromJson(reader)
                            mask0 = mask0 and 0x0001.inv()
                        }
                1 -> {
                            vast = vastAdapter.fromJson(reader)
                            mask0 = mask0 and 0x0002.inv()
                        }
                2 -> {
                            options = optionsAdapter.fromJson(reader)
                            mask0 = mask0 and 0x0004.inv()
                        }
            }
        }
        reader.endObject()
        // Clearing all three low bits leaves 0xFFFFFFF8, which means every parameter was read and
        // no default is needed.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return DreamBubble(
                mraid = mraid,
                vast = vast,
                options = options
            )
        } else {
            // The synthetic constructor takes the three values, the mask and a marker argument.
            // For example, with only "vast" present the mask is 0xFFFFFFFD; bits 0 and 2 are set,
            // so mraid and options take their default of null.
            val localConstructor: Constructor<DreamBubble> =
                constructorCache ?: DreamBubble::class.java.getDeclaredConstructor(
                    TalbeVio.Mraid::class.java,
                    TalbeVio.Vast::class.java,
                    DreamBubble.Options::class.java,
                    Integer.TYPE, DefaultConstructorMarker::class.java
                )
                    .also { constructorCache = it }
            return localConstructor.newInstance(
                mraid,
                vast,
                options,
                mask0,
                null
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: DreamBubble?) {
        // Null values are rejected here, so a caller that needs to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mraid")
        mraidAdapter.toJson(writer, value.mraid)
        writer.name("vast")
        vastAdapter.toJson(writer, value.vast)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("DspCreative.DreamBubble")
            append(')')
        }
}
