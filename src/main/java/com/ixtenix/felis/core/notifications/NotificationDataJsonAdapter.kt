/*
 * Converts NotificationData to and from JSON objects with eight named keys, using Moshi adapters
 * for String, boxed Long, Boolean and Int values. fromJson reads the keys in any order into local
 * variables and uses a bit mask to record which parameters with defaults were seen. If all of them
 * were seen, it calls the plain constructor; otherwise it calls a reflected defaults constructor,
 * which it looks up once and caches. toJson writes all eight keys back in one fixed order.
 */
package com.ixtenix.felis.core.notifications

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for NotificationData.
 */
class NotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationData>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson; a key not in the list gives -1.
     */
    private val options = JsonReader.Options.of(
        "id",
        "text",
        "fireTime",
        "playSound",
        "internalId",
        "title",
        "icon",
        "appLaunchedViaNotification"
    )

    /**
     * Shared by id, text, title and icon.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * A boxed Long, so a JSON null comes back as null; used for both fireTime and
     * appLaunchedViaNotification.
     */
    private val longAdapter = moshi.adapter<Long?>(java.lang.Long::class.java, emptySet(), "fireTime")
    /**
     * Adapters for the two primitive fields, playSound and internalId.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "playSound")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "internalId")

    // Synthetic defaults constructor, looked up once and reused
    @Volatile
    private var cachedConstructor: Constructor<NotificationData>? = null

    override fun toString(): String {
        return AdEnums.buildChecked(38, "GeneratedJsonAdapter(NotificationData)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): NotificationData {
        reader.beginObject()

        // All bits start set, and each branch for a field with a default clears that field's bit.
        // Any bit still set at the end tells the defaults constructor to use that parameter's
        // default value.
        var mask = -1

        var id: String? = null
        var text: String? = null
        var fireTime: Long? = null
        var playSound: Boolean? = null
        // This starts at 0; if the key is absent, its mask bit stays set and the constructor
        // default replaces the 0.
        var internalId: Int = 0
        var title: String? = null
        var icon: String? = null
        var appLaunchedViaNotification: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are skipped, so the next hasNext call sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON holds an explicit null, so null
                    // reaches the constructor instead of the default; a repeated key overwrites
                    // the earlier value.
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    fireTime = longAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    // playSound clears no mask bit; if its key never appears, missingProperty is
                    // thrown after endObject.
                    playSound = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("playSound", "playSound", reader)
                }

                4 -> {
                    internalId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("internalId", "internalId", reader)

                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    icon = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    appLaunchedViaNotification = longAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
            }
        }

        reader.endObject()
        // -248 is ~0xF7, where 0xF7 = 0x01+0x02+0x04+0x10+0x20+0x40+0x80 = 247, so this test holds
        // only when all seven defaultable keys were read. For example, if only icon is missing,
        // 0x40 stays set, mask is -184, and the else branch runs.
        if (mask == -248) {
            return NotificationData(
                id,
                text,
                fireTime,
                playSound ?: throw Util.missingProperty("playSound", "playSound", reader),
                internalId,
                title,
                icon,
                appLaunchedViaNotification
            )
        } else {
            // The parameter list matches the defaults constructor: the eight fields, then an Int
            // mask and the marker type. The constructor found here is stored for later calls.
            val localConstructor: Constructor<NotificationData> =
                this.cachedConstructor ?: NotificationData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    java.lang.Long::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    java.lang.Long::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }

            // The trailing null fills the marker parameter; the mask decides which arguments are
            // replaced by defaults.
            return localConstructor.newInstance(
                id,
                text,
                fireTime,
                playSound ?: throw Util.missingProperty("playSound", "playSound", reader),
                internalId,
                title,
                icon,
                appLaunchedViaNotification,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written on every call, in the same order as options, and nullable fields are
     * passed to their adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: NotificationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("fireTime")
        longAdapter.toJson(writer, value.fireTime)
        writer.name("playSound")
        booleanAdapter.toJson(writer, value.playSound)
        writer.name("internalId")
        intAdapter.toJson(writer, value.internalId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("appLaunchedViaNotification")
        longAdapter.toJson(writer, value.appLaunchedViaNotification)
        writer.endObject()
    }
}
