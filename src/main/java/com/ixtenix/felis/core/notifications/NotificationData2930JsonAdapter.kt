/*
 * Converts NotificationData2930 to and from JSON for Moshi. fromJson maps each name to an index
 * through the options table, parses the value with one of three delegate adapters and clears that
 * index's bit in mask0. If all eleven fields appeared, the constructor is called directly.
 * Otherwise, the Kotlin synthetic defaults constructor is looked up by reflection, cached and
 * handed the mask, so absent fields take their declared defaults. toJson writes all eleven names
 * in a fixed order.
 */
package com.ixtenix.felis.core.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NotificationData2930JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationData2930>() {
  /**
   * The position of each name is the index selectName returns; it must match the when branches and
   * the mask bit for that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "body", "fireTime",
      "expTs", "altId", "icon", "sound", "reward", "appLaunchedViaNotification",
      "notificationType")

  /**
   * id is a non-null Int, so a JSON null passed through this adapter is rejected at once below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "fireTime")

  /**
   * Volatile, so a constructor found on one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationData2930>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NotificationData2930)"

  override fun fromJson(reader: JsonReader): NotificationData2930? {
    // The 0 only gives the direct path a value; when "id" is absent, its mask bit stays set and
    // the declared default is used.
    var id: Int? = 0
    var title: String? = null
    var body: String? = null
    var fireTime: Long? = null
    var expTs: Long? = null
    var altId: String? = null
    var icon: String? = null
    var sound: String? = null
    var reward: String? = null
    var appLaunchedViaNotification: Long? = null
    var notificationType: String? = null

    // All bits start set, and reading option n clears bit n. A body holding only "id" and "title"
    // leaves 0xFFFFFFFC.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one and the mask is
      // unchanged.
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          body = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          fireTime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          expTs = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          altId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          icon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          sound = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          reward = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          appLaunchedViaNotification = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          notificationType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has the low eleven bits cleared, which happens only when every field was read.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationData2930(
        id = id as Int,
        title = title,
        body = body,
        fireTime = fireTime,
        expTs = expTs,
        altId = altId,
        icon = icon,
        sound = sound,
        reward = reward,
        appLaunchedViaNotification = appLaunchedViaNotification,
        notificationType = notificationType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationData2930> = this.constructorRef ?:
          NotificationData2930::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The eleven values come first, then the mask, then null for the marker parameter; for each
      // set bit the constructor ignores the passed value and uses the default.
      return localConstructor.newInstance(
        id,
        title,
        body,
        fireTime,
        expTs,
        altId,
        icon,
        sound,
        reward,
        appLaunchedViaNotification,
        notificationType,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NotificationData2930?) {
    if (value == null) {
      // This adapter only accepts non-null values; wrap it with nullSafe() to write a null as JSON
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("fireTime")
    longAdapter.toJson(writer, value.fireTime)
    writer.name("expTs")
    longAdapter.toJson(writer, value.expTs)
    writer.name("altId")
    stringAdapter.toJson(writer, value.altId)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("sound")
    stringAdapter.toJson(writer, value.sound)
    writer.name("reward")
    stringAdapter.toJson(writer, value.reward)
    writer.name("appLaunchedViaNotification")
    longAdapter.toJson(writer, value.appLaunchedViaNotification)
    writer.name("notificationType")
    stringAdapter.toJson(writer, value.notificationType)
    writer.endObject()
  }
}
