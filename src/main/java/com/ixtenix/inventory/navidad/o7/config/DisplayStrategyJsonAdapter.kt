/*
 * Converts DisplayStrategy to and from a JSON object with the short keys "i", "bRLIS" and "bLCL"
 * using Moshi. fromJson reads the known keys, skips any others, and clears one bit in a mask for
 * each key it sees. If all three keys were seen, it calls the Kotlin constructor directly.
 * Otherwise it calls the synthetic defaults constructor by reflection, so that absent properties
 * take their declared defaults. That constructor is looked up once and cached in a volatile field.
 * toJson always writes the same three keys in a fixed order.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

internal class DisplayStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayStrategy>() {
  /**
   * The key order matters because selectName returns each key's index, and the when branches in
   * fromJson match on 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "bRLIS", "bLCL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "retryLoadInterval")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "loadCounterLimit")

  @Volatile
  private var constructorRef: Constructor<DisplayStrategy>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DisplayStrategy").append(')')
  }

  override fun fromJson(reader: JsonReader): DisplayStrategy {
    var id: String? = null
    var retryLoadInterval: Duration? = null
    var loadCounterLimit: Int? = null
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default; bits 0 to 2 are cleared as "i", "bRLIS" and "bLCL" are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // "i" is required to be non-null: an explicit JSON null throws instead of being stored,
          // while the other two keys accept null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "i", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          retryLoadInterval = durationAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          loadCounterLimit = integerAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -8 is binary ...11111000, so it holds only when bits 0 to 2 were all cleared. For example,
    // if "bLCL" is missing, bit 2 stays set, the mask is -4, and the reflective path runs.
    return if (mask0 == -8) {
      @Suppress("UNCHECKED_CAST")
      DisplayStrategy(
        id = id as String,
        retryLoadInterval = retryLoadInterval,
        loadCounterLimit = loadCounterLimit
      )
    } else {
      // The reflective constructor takes the three read values, a fourth Duration parameter, the
      // Int mask and the marker, and it is fetched on the first partial object only.
      val localConstructor: Constructor<DisplayStrategy> = this.constructorRef ?:
          DisplayStrategy::class.java.getDeclaredConstructor(String::class.java,
          Duration::class.java, Int::class.javaObjectType, Duration::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The fourth argument is null because that property is never read from JSON; its mask bit
      // stays set, so the constructor uses its default, and the last null fills the marker slot.
      localConstructor.newInstance(
        id,
        retryLoadInterval,
        loadCounterLimit,
        null,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DisplayStrategy?) {
    // Null values are rejected here; callers must use nullSafe() to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only the three read properties are written, so the fourth constructor property is not
    // serialized.
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value.id)
    writer.name("bRLIS")
    durationAdapter.toJson(writer, value.retryLoadInterval)
    writer.name("bLCL")
    integerAdapter.toJson(writer, value.loadCounterLimit)
    writer.endObject()
  }
}
