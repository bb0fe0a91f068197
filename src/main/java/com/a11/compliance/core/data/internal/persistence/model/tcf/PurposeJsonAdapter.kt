/*
 * Reads and writes Purpose as a JSON object keyed id, name, description and illustrations, each
 * through its own Moshi adapter. fromJson fills a local per key and tracks in mask0 which
 * defaulted parameters were seen. It then chooses between the plain constructor and a reflective
 * defaults constructor cached in constructorRef. Required keys fail with Moshi exceptions when
 * null or missing, and unknown keys are skipped.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Purpose].
 */
internal class PurposeJsonAdapter(moshi: Moshi) : JsonAdapter<Purpose>() {
  public override fun fromJson(reader: JsonReader): Purpose {
    // All bits start set; bit 2 (description) and bit 3 (illustrations) are cleared when their
    // keys are read, matching the parameter positions in the defaults constructor.
    var mask0 = -1
    var jsonId: Int? = null
    var jsonName: String? = null
    var result0: String? = null
    var result1: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id fails here via unexpectedNull, while an absent id is only detected
        // after the loop by missingProperty.
        0 -> jsonId = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> jsonName = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> {
          result0 = descriptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result1 = illustrationsAdapter.fromJson(reader) ?: throw unexpectedNull("illustrations",
              "illustrations", reader)
          // Bit 3 is cleared only after a non-null list was read, so the cast below never sees
          // null on the direct-constructor path.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means both bits 2 and 3 were cleared, so every parameter has a JSON value and no
    // default is needed. Example: with only description present the mask is 0xfffffffb, which
    // takes the else branch so illustrations gets its default.
    return if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST") Purpose(
        id = jsonId ?: throw missingProperty("id", "id", reader),
        name = jsonName ?: throw missingProperty("name", "name", reader),
        description = result0,
        illustrations = result1 as List<String>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Purpose::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // missingProperty for id and name is evaluated before the call; the trailing null fills the
      // marker slot.
      localConstructor.newInstance(
          jsonId ?: throw missingProperty("id", "id", reader),
          jsonName ?: throw missingProperty("name", "name", reader),
          result0,
          result1,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Purpose?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("illustrations")
    illustrationsAdapter.toJson(writer, value_.illustrations)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length of the produced text, GeneratedJsonAdapter(Purpose).
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Purpose").append(')') }

  private val options: Options = Options.of("id", "name", "description", "illustrations")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val illustrationsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "illustrations")

  @Volatile
  private var constructorRef: Constructor<Purpose>? = null
}
