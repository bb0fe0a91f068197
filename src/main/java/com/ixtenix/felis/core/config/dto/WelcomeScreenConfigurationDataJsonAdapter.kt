/*
 * Reads and writes WelcomeScreenConfigurationData as a JSON object with keys uSO and wSIs, each
 * optional but non-null when present. fromJson records which keys it has seen by clearing bits in
 * mask0. If both keys appeared, it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection, so that omitted properties take their
 * declared defaults. The reflected constructor is looked up once and cached in constructorRef.
 * toJson always writes both keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WelcomeScreenConfigurationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WelcomeScreenConfigurationData>() {
  /**
   * Index 0 is uSO and index 1 is wSIs. These indices also decide which mask bit each branch
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uSO", "wSIs")


  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "useStoreOverlay")


  private val listOfWelcomeScreenIconDataAdapter: JsonAdapter<List<WelcomeScreenIconData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WelcomeScreenIconData::class.java),
      emptySet(), "welcomeScreenIcons")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WelcomeScreenConfigurationData").append(')')
    }

  /**
   * The field is volatile so that a constructor cached by one thread is visible to other threads.
   * If two threads race, the only cost is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WelcomeScreenConfigurationData>? = null

  override fun fromJson(reader: JsonReader): WelcomeScreenConfigurationData {
    // This placeholder false is never used when uSO is absent, because bit 0 then stays set and
    // the defaults constructor substitutes true.
    var useStoreOverlay: Boolean? = false
    var welcomeScreenIcons: List<WelcomeScreenIconData>? = null
    // The value -1 has every bit set. Bit 0 stands for useStoreOverlay and bit 1 for
    // welcomeScreenIcons, and each bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          useStoreOverlay = booleanAdapter.fromJson(reader)
          if (useStoreOverlay == null) {
            throw Util.unexpectedNull("useStoreOverlay", "uSO", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          welcomeScreenIcons = listOfWelcomeScreenIconDataAdapter.fromJson(reader)
          if (welcomeScreenIcons == null) {
            throw Util.unexpectedNull("welcomeScreenIcons", "wSIs", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, reading both keys clears bits 0 and 1 and gives 0xFFFFFFFC. Reading only uSO
    // leaves 0xFFFFFFFE, so the else branch runs.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      // Both properties were read, so the primary constructor can be called directly.
      @Suppress("UNCHECKED_CAST")
      WelcomeScreenConfigurationData(
          useStoreOverlay = useStoreOverlay!!,
          welcomeScreenIcons = welcomeScreenIcons as List<WelcomeScreenIconData>,
      )
    } else {
      // The synthetic constructor takes both properties, then the int mask, then a
      // DefaultConstructorMarker slot that is passed as null below.
      val localConstructor: Constructor<WelcomeScreenConfigurationData> =
          this.constructorRef ?:
          WelcomeScreenConfigurationData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
      // When wSIs was absent, welcomeScreenIcons is passed as null. Its mask bit is still set, so
      // the constructor uses emptyList instead.
      localConstructor.newInstance(
          useStoreOverlay,
          welcomeScreenIcons,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WelcomeScreenConfigurationData?) {
    // The top-level value must not be null; callers that need to write null must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uSO")
    booleanAdapter.toJson(writer, value_.useStoreOverlay)
    writer.name("wSIs")
    listOfWelcomeScreenIconDataAdapter.toJson(writer, value_.welcomeScreenIcons)
    writer.endObject()
  }
}
