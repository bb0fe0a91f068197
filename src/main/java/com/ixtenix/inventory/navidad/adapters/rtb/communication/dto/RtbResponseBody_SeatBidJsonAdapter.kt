/*
 * Converts a SeatBid to and from a JSON object with the keys bid and seat through Moshi. fromJson
 * marks each key it reads in a bit mask. It builds SeatBid directly when both keys appeared and
 * otherwise through a cached synthetic defaults constructor. toJson writes both keys in a fixed
 * order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RtbResponseBody_SeatBidJsonAdapter(moshi: Moshi) : JsonAdapter<SeatBid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bid", "seat")

  private val bidAdapter: JsonAdapter<List<Bid>> = moshi.adapter<List<Bid>>(Types.newParameterizedType(List::class.java, Bid::class.java),
      emptySet(), "bid")

  private val seatAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "seat")

  @Volatile
  private var constructorCache: Constructor<SeatBid>? = null

  override fun fromJson(reader: JsonReader): SeatBid {
    var bid: List<Bid>? = null

    var seat: String? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null bid or seat throws, so the !! calls in the direct branch cannot fail once both
          // bits are clear.
          bid = bidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid",
              reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          seat = seatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seat", "seat",
              reader)
          mask0 = mask0 and 0x02.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means bits 0x01 and 0x02 are both cleared. Example: with only bid present the
    // mask is 0xFFFFFFFE, so seat's bit is passed set and the synthetic constructor is asked to
    // use seat's default.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      SeatBid(
        bid = bid!!,
        seat = seat!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorCache ?: SeatBid::class.java.getDeclaredConstructor(MutableList::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // MutableList and List both map to java.util.List, so the lookup finds the constructor
      // taking bid; the trailing Int slot receives mask0 and the marker slot receives null.
      localConstructor.newInstance(
        bid, // 0
        seat, // 1
        mask0, // 2
        null // 3
      )
    }
  }

  /**
   * Throws for a null SeatBid instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SeatBid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bid")
    bidAdapter.toJson(writer, value_.bid)

    writer.name("seat")
    seatAdapter.toJson(writer, value_.seat)

    writer.endObject()
  }

  override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(RtbResponseBody.SeatBid)") }
}
