/*
 * Converts InventoryConfig to and from a JSON object with the keys "nAV" for the version and "nAC"
 * for the nested config, using Moshi. fromJson records which keys appeared in a bitmask. When both
 * keys were read, it calls the constructor directly. Otherwise it uses the cached reflective
 * defaults constructor, so a missing key takes the Kotlin default. Either path runs
 * InventoryConfig's initializer, which builds the derived NavidAdConfig.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class InventoryConfigJsonAdapter(moshi: Moshi) : JsonAdapter<InventoryConfig>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nAV", "nAC")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "navidadVersion")

  private val navidadConfigAdapter: JsonAdapter<NavidadInventoryConfig> =
      moshi.adapter(NavidadInventoryConfig::class.java, emptySet(), "navidadConfig")

  @Volatile
  private var constructorRef: Constructor<InventoryConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InventoryConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): InventoryConfig {
    var navidadVersion: String? = null
    var navidadConfig: NavidadInventoryConfig? = null
    // Bit 0 stands for "nAV" and bit 1 for "nAC"; a bit still set at the end means that the
    // default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted for the version, since its type is nullable.
          navidadVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // "nAC" may be absent but may not be an explicit null.
          navidadConfig = navidadConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "navidadConfig", "nAC", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is binary ...11111100, meaning both keys were read. If only "nAC" is present, the mask is
    // -2, and the reflective path makes navidadVersion default to null.
    return if (mask0 == -4) {
      InventoryConfig(
        navidadVersion = navidadVersion,
        navidadConfig = navidadConfig as NavidadInventoryConfig
      )
    } else {
      val localConstructor: Constructor<InventoryConfig> = this.constructorRef ?:
          InventoryConfig::class.java.getDeclaredConstructor(String::class.java,
          NavidadInventoryConfig::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // navidadConfig can still be null here when "nAC" was missing; its mask bit is still set, so
      // a default NavidadInventoryConfig() is built.
      localConstructor.newInstance(
        navidadVersion,
        navidadConfig,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: InventoryConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, in the order nAV, nAC.
    writer.beginObject()
    writer.name("nAV")
    stringAdapter.toJson(writer, value.navidadVersion)
    writer.name("nAC")
    navidadConfigAdapter.toJson(writer, value.navidadConfig)
    writer.endObject()
  }
}
