/*
 * Maps RewardData to and from a JSON object with the short keys "sN", "uL", "pTU" and "vS".
 * fromJson clears one mask bit for each key it reads. A key that is present, even with a null
 * value, therefore overrides the default, while an absent key keeps it. When all four keys are
 * present the primary constructor is used. Otherwise the default-argument constructor, found once
 * by reflection and cached, fills in the defaults.
 */
package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardDataJsonAdapter(moshi: Moshi) : JsonAdapter<RewardData>() {

    /**
     * The order fixes the indexes 0 to 3 that selectName returns below.
     */
    private val options: Options = Options.of("sN", "uL", "pTU", "vS")

    /**
     * No null check follows any read here, so a JSON null is stored as the value.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "notification")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "unlockLevel")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoState")

    @Volatile
    private var constructorRef: Constructor<RewardData>? = null

    override fun fromJson(reader: JsonReader): RewardData? {
        reader.beginObject()
        var _mask = -1

        // Unlike the constructor defaults, these start as null. An unread one is ignored, because
        // its mask bit stays set.
        var notification: Boolean? = null
        var unlockLevel: Int? = null
        var pointsToUnlock: Int? = null
        var videoState: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notification = booleanAdapter.fromJson(reader)
                    // Clear the bit of each property that was read
                    _mask = _mask and 0b1.inv()
                }
                1 -> {
                    // A JSON null still clears the bit, so "uL": null gives unlockLevel null
                    // rather than 0.
                    unlockLevel = integerAdapter.fromJson(reader)
                    _mask = _mask and 0b10.inv()
                }
                2 -> {
                    pointsToUnlock = integerAdapter.fromJson(reader)
                    _mask = _mask and 0b100.inv()
                }
                3 -> {
                    videoState = stringAdapter.fromJson(reader)
                    _mask = _mask and 0b1000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties were read: use the primary constructor
        return if (_mask == -16) {
            RewardData(
                notification = notification,
                unlockLevel = unlockLevel,
                pointsToUnlock = pointsToUnlock,
                videoState = videoState
            )
        } else {
            // For example, input with only "uL": 3 clears bit 1, giving -3. The result has
            // unlockLevel 3 and the defaults notification false, pointsToUnlock 0 and videoState
            // "UNAVAILABLE".
            val constructor = constructorRef
                ?: RewardData::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            constructor.newInstance(
                notification,
                unlockLevel,
                pointsToUnlock,
                videoState,
                _mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in order and passes null values to the adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: RewardData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sN")
        booleanAdapter.toJson(writer, value.notification)
        writer.name("uL")
        integerAdapter.toJson(writer, value.unlockLevel)
        writer.name("pTU")
        integerAdapter.toJson(writer, value.pointsToUnlock)
        writer.name("vS")
        stringAdapter.toJson(writer, value.videoState)
        writer.endObject()
    }

    override fun toString(): String {
        val adapterString = "GeneratedJsonAdapter(RewardData)"
        return adapterString
    }
}
