/*
 * Converts Impression objects to and from JSON objects with the keys id, banner, video, tagid,
 * instl, bidfloor and ext, handing each value to an adapter obtained from the Moshi instance at
 * construction. Reading walks the names once, storing each known value in a local and clearing
 * that key's bit in a mask. When all seven keys were seen, the seven-argument constructor is
 * called. Otherwise a reflectively found constructor receives the mask so that absent properties
 * take their defaults. Writing emits the same seven keys in a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Impression>() {
    /**
     * selectName returns the position of a name in this list, and fromJson's branches depend on
     * it: 0 means "id" and 6 means "ext". Reordering this list without changing the branches would
     * swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "banner", "video", "tagid",
            "instl", "bidfloor", "ext")

    /**
     * Shared by both id and tagid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val bannerAdapter: JsonAdapter<Banner> = moshi.adapter(Banner::class.java,
            emptySet(), "banner")

    private val videoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, emptySet(),
            "video")

    private val interstitialAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isInterstitial")

    private val bidFloorAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "bidFloor")

    private val extensionMapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "extensionMap")

    @Volatile
    private var constructorRef: Constructor<Impression>? = null

    override fun toString(): String = buildString(32){
        append("GeneratedJsonAdapter(").append("Impression").append(')')
    }

    override  fun fromJson(reader: JsonReader): Impression {
        reader.beginObject()
        // Each bit still set marks a property absent from the JSON, so its default value is used
        var mask = -1
        var id: String? = null
        var banner: Banner? = null
        var video: Video? = null
        var tagId: String? = null
        var isInterstitial: Int? = null
        var bidFloor: Double? = null
        var extensionMap: Map<String, Any>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)){
                -1 -> {
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    banner = bannerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    video = videoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    tagId = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isInterstitial = interstitialAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    bidFloor = bidFloorAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    extensionMap = this.extensionMapAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all seven low bits of -1 leaves -128. For example, JSON holding only id and
        // banner leaves -1 and ~0x3 = -4, so the else branch runs. A key present with a JSON null
        // still clears its bit, so null is passed instead of the default.
        if (mask == -128) {
            return Impression(id, banner, video, tagId, isInterstitial, bidFloor, extensionMap)
        } else {
            // Some properties were missing: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<Impression> = this.constructorRef
                    ?: Impression::class.java.getDeclaredConstructor(String::class.java,
                            Banner::class.java, Video::class.java, String::class.java,
                            Int::class.javaObjectType, Double::class.javaObjectType, Map::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing mask and null fill the Int and marker parameters named in the looked-up
            // signature.
            return localConstructor.newInstance(id, banner, video, tagId, isInterstitial, bidFloor,
                    extensionMap, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Impression?) {
        // A null Impression is rejected here. Callers that need null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven names are written even when a property is null. Whether a null value appears
        // is left to the writer and the nested adapters.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("banner")
        bannerAdapter.toJson(writer, value_.banner)
        writer.name("video")
        videoAdapter.toJson(writer, value_.video)
        writer.name("tagid")
        stringAdapter.toJson(writer, value_.tagId)
        writer.name("instl")
        interstitialAdapter.toJson(writer, value_.isInterstitial)
        writer.name("bidfloor")
        bidFloorAdapter.toJson(writer, value_.bidFloor)
        writer.name("ext")
        extensionMapAdapter.toJson(writer, value_.extensionMap)
        writer.endObject()
    }

}
