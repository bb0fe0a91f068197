/*
 * Converts a Bid to and from a fifteen-key JSON object through Moshi, and several keys differ from
 * their property names (h, w, exp, adomain). fromJson reads the keys in any order, hands each
 * value to one of a small set of shared adapters, and records the present keys in a bit mask. With
 * all fifteen keys present it calls the Bid constructor directly; otherwise it uses a cached
 * synthetic defaults constructor and passes it the mask. toJson writes all fifteen keys back in
 * one fixed order with the same adapters.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid.Ext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBid_BidJsonAdapter(moshi: Moshi) : JsonAdapter<Bid>() {
  /**
   * Position in this list is both the selectName index and the mask bit: adm is 0 and 0x01, api is
   * 14 and 0x4000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adm", "adomain", "crid", "cid", "exp", "ext",
      "h", "id", "impid", "iurl", "nurl", "price", "priceSlot", "w", "api")

  /**
   * Used for every String property that accepts null (adm, crid, cid, iurl, nurl, priceSlot);
   * idAdapter has the same type, but its callers reject null for id and impid.
   */
  private val admAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "adm")

  private val aDomainAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "aDomain")

  /**
   * Boxed Integer type, so exp may be null, and both its placeholder and its constructor parameter
   * use the object type rather than int.
   */
  private val expDurationAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expDuration")

  private val extAdapter: JsonAdapter<Ext> = moshi.adapter<Ext>(Bid.Ext::class.java, emptySet(),
      "ext")

  /**
   * Shared by h, w and api, each of which throws on a JSON null.
   */
  private val heightAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "height")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val priceAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "price")

  @Volatile
  private var constructorCache: Constructor<Bid>? = null

  override fun fromJson(reader: JsonReader): Bid {
    var adm: String? = null

    var aDomain: List<String>? = null

    var crId: String? = null

    var cId: String? = null

    var expDuration: Int? = null

    var ext: Ext? = null

    // 0 and 0.0 below are placeholders for primitive parameters; when a key is missing its mask
    // bit stays set and the synthetic constructor uses the default instead.
    var height: Int? = 0

    var id: String? = null

    var impId: String? = null

    var iUrl: String? = null

    var nUrl: String? = null

    var price: Double? = 0.0

    var priceSlot: String? = null

    var width: Int? = 0

    var api: Int? = 0

    // All bits start set; reading a key clears its bit, and a repeated key overwrites the earlier
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adm = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          // A null adomain throws, unlike the nullable strings, so aDomain!! in the direct branch
          // holds.
          aDomain = aDomainAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("aDomain", "adomain", reader)

          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          crId = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          cId = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          expDuration = expDurationAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          ext = extAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          height = heightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "h",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          impId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impId", "impid",
              reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          iUrl = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          nUrl = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          priceSlot = admAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          width = heightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "w",
              reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          api = heightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("api", "api",
              reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFF8000 is -1 with the low fifteen bits cleared. Example:
    // {"id":"b1","impid":"1","price":0.5} clears 0x80, 0x100 and 0x800, leaving 0xFFFFF67F, so the
    // reflective branch runs and the other twelve properties are left to their defaults.
    return if (mask0 == 0xFFFF8000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      Bid(
        adm = adm,
        aDomain = aDomain!!,
        crId = crId,
        cId = cId,
        expDuration = expDuration,
        ext = ext,
        height = height!!,
        id = id!!,
        impId = impId!!,
        iUrl = iUrl,
        nUrl = nUrl,
        price = price!!,
        priceSlot = priceSlot,
        width = width!!,
        api = api!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorCache ?: Bid::class.java.getDeclaredConstructor(String::class.java,
          MutableList::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Bid.Ext::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // There are seventeen arguments in the lookup's order: fifteen properties, mask0, and a null
      // for the DefaultConstructorMarker; MutableList matches the List parameter since both map to
      // java.util.List.
      localConstructor.newInstance(
        adm, // 0
        aDomain, // 1
        crId, // 2
        cId, // 3
        expDuration, // 4
        ext, // 5
        height, // 6
        id, // 7
        impId, // 8
        iUrl, // 9
        nUrl, // 10
        price, // 11
        priceSlot, // 12
        width, // 13
        api, // 14
        mask0, // 15
        null // 16
      )
    }
  }

  /**
   * Throws on a null Bid rather than writing JSON null; nullable properties go through their
   * adapters, and the writer's serializeNulls setting decides whether their keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: Bid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("adm")
    admAdapter.toJson(writer, value_.adm)

    writer.name("adomain")
    aDomainAdapter.toJson(writer, value_.aDomain)

    writer.name("crid")
    admAdapter.toJson(writer, value_.crId)

    writer.name("cid")
    admAdapter.toJson(writer, value_.cId)

    writer.name("exp")
    expDurationAdapter.toJson(writer, value_.expDuration)

    writer.name("ext")
    extAdapter.toJson(writer, value_.ext)

    // The property height is written under h, and width under w further down, matching the names
    // read in fromJson.
    writer.name("h")
    heightAdapter.toJson(writer, value_.height)

    writer.name("id")
    idAdapter.toJson(writer, value_.id)

    writer.name("impid")
    idAdapter.toJson(writer, value_.impId)

    writer.name("iurl")
    admAdapter.toJson(writer, value_.iUrl)

    writer.name("nurl")
    admAdapter.toJson(writer, value_.nUrl)

    writer.name("price")
    priceAdapter.toJson(writer, value_.price)

    writer.name("priceSlot")
    admAdapter.toJson(writer, value_.priceSlot)

    writer.name("w")
    heightAdapter.toJson(writer, value_.width)

    writer.name("api")
    heightAdapter.toJson(writer, value_.api)

    writer.endObject()
  }

  /**
   * Capacity 49 is the length of the appended name.
   */
  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid)") }
}
