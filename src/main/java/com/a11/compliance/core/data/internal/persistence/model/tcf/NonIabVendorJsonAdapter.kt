/*
 * Converts NonIabVendor to and from JSON. fromJson reads keys into locals and requires id and
 * name. It treats a missing or null timestamp as null, and it tracks only consent in mask0, since
 * consent is the sole parameter with a default. The direct constructor runs when consent was
 * present; otherwise a cached reflective defaults constructor supplies false. toJson names all
 * four keys.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
internal class NonIabVendorJsonAdapter(moshi: Moshi) : JsonAdapter<NonIabVendor>() {
  /**
   * Indices 0 to 3 match both the when branches and the constructor's parameter positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "consent", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "consent")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "timestamp")

  /**
   * Looked up the first time consent is missing and reused after that; volatile so other threads
   * see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<NonIabVendor>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NonIabVendor").append(')') }

  override fun fromJson(reader: JsonReader): NonIabVendor {
    var id: String? = null
    var name: String? = null
    var consent: Boolean = false
    var timestamp: Long? = null
    // Bits for id, name and timestamp are never cleared because those parameters have no default;
    // only bit 2, for consent, ever changes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // No mask update here: a missing id is caught after the loop by missingProperty, and a
            // JSON null here by unexpectedNull.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
            consent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consent", "consent", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // Neither null nor absence is an error for timestamp; both leave it null.
            timestamp = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with 0xfffffffb means consent was read. For example, {"id":"a","name":"b"} leaves
    // mask0 at -1, so the else branch passes -1 and consent becomes false.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NonIabVendor(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          consent = consent,
          timestamp = timestamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NonIabVendor> = this.constructorRef ?:
          NonIabVendor::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.java,
          Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // id and name are checked first, so a missing one throws before any reflective call; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          consent,
          timestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NonIabVendor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("consent")
    booleanAdapter.toJson(writer, value_.consent)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
