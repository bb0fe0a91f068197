/*
 * Converts a Debug.ResolvedRequest to and from a ten-key JSON object through Moshi. fromJson reads
 * the keys in any order into locals, using field adapters built once in the constructor, and
 * records which keys were present in a bit mask. The mask then chooses between the plain
 * constructor and a cached reflective one that fills in the absent parameters. toJson writes all
 * ten keys back in a fixed order with the same adapters.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.Ext.Debug
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_Ext_Debug_ResolvedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Debug.ResolvedRequest>() {
  /**
   * Each name's position is both its selectName index in fromJson and its mask bit (app is 0 and
   * 0x01, user is 9 and 0x200).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app", "at", "device", "id", "imp", "regs",
      "source", "test", "tmax", "user")

  /**
   * This adapter also serves device; regsAdapter, which has the identical type, serves regs and
   * source.
   */
  private val appAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "app")

  /**
   * Shared by at, test and tmax, each of which throws on a JSON null.
   */
  private val atAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "at")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val impAdapter: JsonAdapter<List<Impression>> = moshi.adapter<List<Impression>>(Types.newParameterizedType(List::class.java, Impression::class.java),
      emptySet(), "imp")

  private val regsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "regs")

  private val userAdapter: JsonAdapter<User?> = moshi.adapter<User?>(User::class.java, emptySet(),
      "user")

  @Volatile
  private var constructorCache: Constructor<Debug.ResolvedRequest>? = null

  override fun fromJson(reader: JsonReader): Debug.ResolvedRequest {
    var app: Map<String, Any>? = null

    // Zero is a placeholder for a primitive parameter; if the key is absent, its set mask bit
    // tells the synthetic constructor to use the default instead.
    var at: Int? = 0

    var device: Map<String, Any>? = null

    var id: String? = null

    var imp: List<Impression>? = null

    var regs: Map<String, Any>? = null

    var source: Map<String, Any>? = null

    var test: Int? = 0

    var tmax: Int? = 0

    var user: User? = null

    // All bits start set and each key read clears one, so a set bit marks an absent key; a
    // repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app = appAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          // Rejecting null here keeps at!! in the direct branch from failing; app, device, regs,
          // source and user accept null.
          at = atAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          device = appAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          imp = impAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imp", "imp", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          regs = regsAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          source = regsAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          test = atAdapter.fromJson(reader) ?: throw Util.unexpectedNull("test", "test",
              reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          tmax = atAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tMax", "tmax",
              reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          user = userAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFC00 has the low ten bits clear, so only an object with all ten keys is built
    // directly. Example: input with only id and imp leaves 0xFFFFFFE7 and takes the reflective
    // branch.
    return if (mask0 == 0xFFFFFC00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      Debug.ResolvedRequest(
        app = app,
        at = at!!,
        device = device,
        id = id!!,
        imp = imp!!,
        regs = regs,
        source = source,
        test = test!!,
        tMax = tmax!!,
        user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorCache ?:
          Debug.ResolvedRequest::class.java.getDeclaredConstructor(MutableMap::class.java,
              Int::class.javaPrimitiveType, MutableMap::class.java, String::class.java,
              List::class.java, MutableMap::class.java, MutableMap::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, User::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorCache = it
                }
      // Arguments follow the lookup's order: the ten properties, then mask0, then null in the
      // DefaultConstructorMarker slot.
      localConstructor.newInstance(
        app, // 0
        at, // 1
        device, // 2
        id, // 3
        imp, // 4
        regs, // 5
        source, // 6
        test, // 7
        tmax, // 8
        user, // 9
        mask0, // 10
        null // 11
      )
    }
  }

  /**
   * Throws for a null object instead of writing JSON null; whether null properties appear in the
   * output is left to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Debug.ResolvedRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("app")
    appAdapter.toJson(writer, value_.app)

    writer.name("at")
    atAdapter.toJson(writer, value_.at)

    writer.name("device")
    appAdapter.toJson(writer, value_.device)

    writer.name("id")
    idAdapter.toJson(writer, value_.id)

    writer.name("imp")
    impAdapter.toJson(writer, value_.imp)

    writer.name("regs")
    regsAdapter.toJson(writer, value_.regs)

    writer.name("source")
    regsAdapter.toJson(writer, value_.source)

    writer.name("test")
    atAdapter.toJson(writer, value_.test)

    writer.name("tmax")
    // The key is tmax while the property is tMax.
    atAdapter.toJson(writer, value_.tMax)

    writer.name("user")
    userAdapter.toJson(writer, value_.user)

    writer.endObject()
  }

  /**
   * Capacity 63 equals the length of the appended text.
   */
  override fun toString(): String = buildString(63) { append("GeneratedJsonAdapter(RtbResponseBody.Ext.Debug.ResolvedRequest)") }
}
