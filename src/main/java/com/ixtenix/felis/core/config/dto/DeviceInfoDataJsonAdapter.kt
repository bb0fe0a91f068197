/*
 * Converts DeviceInfoData to and from a JSON object with keys "dOI", "dNs", "sBEs" and "aWD", each
 * delegated to an adapter from the given Moshi. Two constructor parameters have Kotlin default
 * values, so fromJson records in a bit mask which of those keys were read. When both were read, it
 * calls the primary constructor directly. Otherwise it calls, through reflection, the
 * defaults-aware constructor whose extra Int and marker parameters tell Kotlin which arguments to
 * replace with defaults. That Constructor is cached for later calls. toJson always writes all four
 * keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class DeviceInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dOI", "dNs", "sBEs", "aWD")

    private val displayObstructionsInfoAdapter: JsonAdapter<DisplayObstructionsInfoData?> =
        moshi.adapter(
            DisplayObstructionsInfoData::class.java,
            emptySet(),
            "displayObstructionsInfo",
        )

    private val disableNotificationsAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "disableNotifications")

    private val batchBigQueryEventsAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "batchBigQueryEvents")

    private val anrWatchDogAdapter: JsonAdapter<AnrWatchDogData?> =
        moshi.adapter(AnrWatchDogData::class.java, emptySet(), "anrWatchDog")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Concurrent first
     * calls may each look it up, which only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<DeviceInfoData>? = null

    override fun fromJson(reader: JsonReader): DeviceInfoData {
        var displayObstructionsInfo: DisplayObstructionsInfoData? = null
        var disableNotifications: String? = null
        var batchBigQueryEvents: Boolean? = null
        var anrWatchDog: AnrWatchDogData? = null
        // Every bit starts set, meaning "use the default". Clearing bit 0 (dOI) or bit 3 (aWD)
        // marks that argument as supplied. Bits 1 and 2 belong to parameters without defaults, so
        // they are never cleared here.
        var mask = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    displayObstructionsInfo = displayObstructionsInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                // "dNs" and "sBEs" have no default, so they never touch the mask; an absent key
                // and a JSON null both leave them null.
                1 -> disableNotifications = disableNotificationsAdapter.fromJson(reader)
                2 -> batchBigQueryEvents = batchBigQueryEventsAdapter.fromJson(reader)
                3 -> {
                    anrWatchDog = anrWatchDogAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF6 is the all-set mask with bits 0 and 3 cleared, reached only when both "dOI"
        // and "aWD" were read. For example, JSON with only "dOI" leaves 0xFFFFFFFE, so the
        // reflective path runs with bit 3 set and anrWatchDog gets its default.
        return if (mask == 0xFFFFFFF6.toInt()) {
            DeviceInfoData(
                displayObstructionsInfo = displayObstructionsInfo,
                disableNotifications = disableNotifications,
                batchBigQueryEvents = batchBigQueryEvents,
                anrWatchDog = anrWatchDog,
            )
        } else {
            // The parameter list must match DeviceInfoData's parameters in order, followed by the
            // Int mask and the marker type. Changing the data class's parameters without updating
            // this list makes the lookup throw NoSuchMethodException.
            val localConstructor: Constructor<DeviceInfoData> = cachedConstructor
                ?: DeviceInfoData::class.java.getDeclaredConstructor(
                    DisplayObstructionsInfoData::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    AnrWatchDogData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { cachedConstructor = it }
            // The trailing null fills the marker parameter. Any exception thrown by the
            // constructor arrives wrapped in InvocationTargetException, as reflection does.
            localConstructor.newInstance(
                displayObstructionsInfo,
                disableNotifications,
                batchBigQueryEvents,
                anrWatchDog,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dOI")
        displayObstructionsInfoAdapter.toJson(writer, value_.displayObstructionsInfo)
        writer.name("dNs")
        disableNotificationsAdapter.toJson(writer, value_.disableNotifications)
        writer.name("sBEs")
        batchBigQueryEventsAdapter.toJson(writer, value_.batchBigQueryEvents)
        writer.name("aWD")
        anrWatchDogAdapter.toJson(writer, value_.anrWatchDog)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceInfoData)"
}
