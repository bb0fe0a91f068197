/*
 * Maps Stack to and from a JSON object with keys id, purposes, specialFeatures, name and
 * description. fromJson reads each key into a local and records the supplied defaulted parameters
 * in mask0. It then builds the object either directly or through a reflectively found defaults
 * constructor kept in constructorRef. The two list keys share one adapter, as do the two string
 * keys, but each key keeps its own local and mask bit. Unknown keys are skipped, and a repeated
 * key keeps its last value.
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
 * [JsonAdapter] for [Stack].
 */
internal class StackJsonAdapter(moshi: Moshi) : JsonAdapter<Stack>() {
  public override fun fromJson(reader: JsonReader): Stack {
    // Bits 1 to 4 track purposes, specialFeatures, name and description; id has no default, so bit
    // 0 is never cleared.
    var mask0 = -1
    var jsonId: Int? = null
    var jsonPurposes: List<Int>? = null
    var jsonSpecialFeatures: List<Int>? = null
    var result0: String? = null
    var result1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> jsonId = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> {
          jsonPurposes = purposesAdapter.fromJson(reader) ?: throw unexpectedNull("purposes",
              "purposes", reader)
          // Cleared only after a non-null list arrives, so the direct-constructor path can cast
          // jsonPurposes without a null check.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          jsonSpecialFeatures = purposesAdapter.fromJson(reader) ?:
              throw unexpectedNull("specialFeatures", "specialFeatures", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result0 = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          result1 = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 leaves only bit 0 and the upper bits set, meaning all four defaulted keys
    // appeared. If, say, name is absent, mask0 is 0xffffffe9, and the else branch lets the
    // constructor default name to null.
    return if (mask0 == 0xffffffe1.toInt()) {
      @Suppress("UNCHECKED_CAST") Stack(
        id = jsonId ?: throw missingProperty("id", "id", reader),
        purposes = jsonPurposes as List<Int>,
        specialFeatures = jsonSpecialFeatures as List<Int>,
        name = result0,
        description = result1
      )
    } else {
      // The parameter types must match the Stack constructor in order, followed by the int mask
      // and the marker; with no matching constructor, getDeclaredConstructor throws.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Stack::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, List::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          jsonId ?: throw missingProperty("id", "id", reader),
          jsonPurposes,
          jsonSpecialFeatures,
          result0,
          result1,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Stack?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("purposes")
    purposesAdapter.toJson(writer, value_.purposes)
    writer.name("specialFeatures")
    // Every key is written, including a null name or description; whether a null pair appears in
    // the output depends on the writer's serializeNulls setting.
    purposesAdapter.toJson(writer, value_.specialFeatures)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("description")
    nameAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stack").append(')') }

  private val options: Options = Options.of("id", "purposes", "specialFeatures", "name",
      "description")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

  // Shared by "purposes" and "specialFeatures".
  private val purposesAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "purposes")

  // Shared by "name" and "description".
  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Stack>? = null
}
