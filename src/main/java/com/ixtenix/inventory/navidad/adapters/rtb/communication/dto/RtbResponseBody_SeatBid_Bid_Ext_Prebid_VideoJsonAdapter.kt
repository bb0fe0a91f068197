/*
 * Reads and writes the prebid video extension of a bid as an object with duration and
 * primary_category keys. While parsing, a bit mask records which keys appeared. When both appear,
 * the primary constructor is called directly. Otherwise a reflective synthetic constructor
 * receives the mask so Kotlin fills in defaults for the missing properties. That constructor is
 * looked up once and cached in a volatile field.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_Bid_Ext_Prebid_VideoJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video?>() {
    /**
     * The index order must match the branches in fromJson: 0 is duration and 1 is
     * primary_category.
     */
    private val options: Options = Options.of("duration", "primary_category")

    private val durationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "duration")

    private val primaryCategoryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "primaryCategory")

    // Synthetic constructor that applies default values for properties absent from the JSON.
    @Volatile
    private var constructorRef: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video>? = null

    public override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video {
        // These are placeholders. Where a mask bit stays set, the synthetic constructor ignores
        // the value passed and uses the property default.
        var duration: Int = 0
        var primaryCategory: String? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for duration is an error rather than a default.
                    duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    primaryCategory = primaryCategoryAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 of -1 gives -4 (binary ...11111100), which means both keys were
        // read.
        if (mask == -4) {
            return RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video(
                duration = duration,
                primaryCategory = primaryCategory,
            )
        }
        // Concurrent calls may both do the lookup. Either constructor found works, so the last
        // write simply wins.
        val localConstructor = this.constructorRef ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The mask and a null marker are passed last. For example, JSON with only duration gives
        // mask -2, bit value 2 stays set, and primaryCategory takes its default.
        return localConstructor.newInstance(duration, primaryCategory, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        // primaryCategory goes to the String adapter even when null, so whether a null is written
        // depends on the writer's settings.
        writer.name("primary_category")
        primaryCategoryAdapter.toJson(writer, value.primaryCategory)
        writer.endObject()
    }

    public override fun toString(): String {
        // 66 is the exact length of the fixed text and serves only as the builder's initial
        // capacity.
        return buildString(66) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video)") }
    }
}
