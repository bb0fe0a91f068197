/*
 * Converts between JSON objects and DspCreative.TalbeVio, handing each nested object to the Moshi
 * adapter for its type. fromJson treats gridButton as required and throws on a JSON null or when
 * the key is absent. It tracks only mraid and video in a bit mask. When either optional key is
 * missing, it falls back to a cached reflective constructor that receives the mask. toJson writes
 * all three keys in the same order as the option list.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for TalbeVio. "gridButton" is required and non-null, while "mraid" and "video" are
 * optional. The JSON key "video" maps to the property vast.
 */
class DspCreative_TalbeVioJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DspCreative.TalbeVio>() {
    /**
     * The order here fixes the selectName results 0, 1 and 2 that the when branches match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gridButton", "mraid", "video"
    )

    private val gridButtonAdapter: JsonAdapter<DspCreative.TalbeVio.GridButton> =
        moshi.adapter(
            DspCreative.TalbeVio.GridButton::class.java,
            emptySet(),
            "imageButton"
        )

    private val mraidAdapter: JsonAdapter<DspCreative.TalbeVio.Mraid?> =
        moshi.adapter(
            DspCreative.TalbeVio.Mraid::class.java,
            emptySet(),
            "mraid"
        )

    private val vastAdapter: JsonAdapter<DspCreative.TalbeVio.Vast?> =
        moshi.adapter(
            DspCreative.TalbeVio.Vast::class.java,
            emptySet(),
            "vast"
        )

    /**
     * This is filled on first use and then reused, so getDeclaredConstructor runs once per adapter
     * unless concurrent first calls both reach it.
     */
    @Volatile
    private var constructorCache: Constructor<DspCreative.TalbeVio>? = null

    override fun fromJson(reader: JsonReader): DspCreative.TalbeVio {
        var imageButton: DspCreative.TalbeVio.GridButton? = null
        var mraid: DspCreative.TalbeVio.Mraid? = null
        var video: DspCreative.TalbeVio.Vast? = null
        // Each cleared bit marks an optional property read from JSON; set bits use the constructor default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails immediately with the property and key names. Bit 0 of the
                    // mask is never cleared, because gridButton is always passed in explicitly.
                    imageButton = this.gridButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageButton",
                        "gridButton",
                        reader
                    )
                }
                1 -> {
                    mraid = this.mraidAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    video = this.vastAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Only bits 1 and 2 are cleared by the loop, so 6.inv() (-7) means both mraid and video
        // appeared. For example, JSON with only gridButton and mraid leaves mask -3, so the masked
        // constructor runs with bit 2 set and vast takes its default.
        return if (mask == 6.inv()) {
            DspCreative.TalbeVio(
                imageButton = imageButton ?: throw Util.missingProperty("imageButton", "gridButton", reader),
                mraid = mraid,
                vast = video
            )
        } else {
            val ctor: Constructor<DspCreative.TalbeVio> = this.constructorCache
                ?: DspCreative.TalbeVio::class.java.getDeclaredConstructor(
                    DspCreative.TalbeVio.GridButton::class.java,
                    DspCreative.TalbeVio.Mraid::class.java,
                    DspCreative.TalbeVio.Vast::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // The check for a missing gridButton runs only after endObject, so the error comes
            // once the whole object has been read.
            ctor.newInstance(imageButton ?: throw Util.missingProperty("imageButton", "gridButton", reader), mraid,
                    video, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DspCreative.TalbeVio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gridButton")
        this.gridButtonAdapter.toJson(writer, value.imageButton)
        writer.name("mraid")
        // A null mraid or vast is passed to the writer as JSON null rather than being left out
        // here.
        this.mraidAdapter.toJson(writer, value.mraid)
        writer.name("video")
        this.vastAdapter.toJson(writer, value.vast)
        writer.endObject()
    }

    /**
     * The capacity is only a sizing hint; the built string is 42 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("DspCreative.TalbeVio")
        append(')')
    }
}
