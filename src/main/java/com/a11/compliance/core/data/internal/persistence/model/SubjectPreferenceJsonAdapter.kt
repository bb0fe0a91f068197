/*
 * Converts SubjectPreference objects to and from JSON objects with keys "v", "t" and "r" using
 * Moshi. version and timestamp are required: a JSON null for either throws during the read, and an
 * absent key throws after it. result has a default and is the only property tracked in the mask.
 * The mask picks the plain constructor when "r" was present, and otherwise the reflectively found
 * defaults constructor, which is cached for later reads.
 */
package com.a11.compliance.core.data.internal.persistence.model

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubjectPreferenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubjectPreference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("v", "t", "r")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "version")


  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")


  private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "result")


  @Volatile
  private var constructorCache: Constructor<SubjectPreference>? = null

  public override fun fromJson(reader: JsonReader): SubjectPreference {
    var version: String? = null
    var timestamp: Long? = null
    var result: Map<String, Any>? = null
    // Only bit 2, the position of result, is ever cleared. Bits 0 and 1 stay set because version
    // and timestamp are checked for absence with missingProperty instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "v", reader)
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "t", reader)
        2 -> {
          // A JSON null is stored as null and still clears the bit, so it overrides result's
          // default.
          result = mapAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb means "r" was read. For example, {"v":"1","t":5} leaves mask0 at -1, so the
    // reflective branch runs and the constructor supplies result's default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubjectPreference(
          version = version ?: throw Util.missingProperty("version", "v", reader),
          timestamp = timestamp ?: throw Util.missingProperty("timestamp", "t", reader),
          result = result
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor_ = this.constructorCache ?:
          SubjectPreference::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The required values are checked here too, because in either branch the absence check
      // happens just before the constructor call. Bit 2 of mask0 tells the defaults constructor
      // whether to replace result.
      return localConstructor_.newInstance(
          version ?: throw Util.missingProperty("version", "v", reader),
          timestamp ?: throw Util.missingProperty("timestamp", "t", reader),
          result,
          /* mask0 */ mask0,
         /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all three properties, result included, under the same keys fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: SubjectPreference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("v")
    stringAdapter.toJson(writer, value_.version)
    writer.name("t")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("r")
    mapAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  public override fun toString(): String = AdEnums.buildChecked(39,
      "GeneratedJsonAdapter(SubjectPreference)", "toString(...)")
}
