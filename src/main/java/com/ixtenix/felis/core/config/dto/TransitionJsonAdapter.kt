/*
 * Reads and writes Transition as a JSON object with keys f and t, both of which must be non-null
 * strings. fromJson collects each key into a nullable local. It throws as soon as a key holds
 * null, and after the object closes it throws if either key never appeared. Unknown keys are
 * skipped. toJson always writes both keys, f first and then t.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TransitionJsonAdapter(moshi: Moshi) : JsonAdapter<Transition>() {

  /**
   * Index 0 is f and index 1 is t, matching the when branches below.
   */
  private val options = JsonReader.Options.of("f", "t")

  /**
   * One String adapter serves both properties. A JSON null that it returns is caught by the checks
   * in fromJson.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "from")

  override fun fromJson(reader: JsonReader): Transition {
    var from: String? = null
    var to: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          from = stringAdapter.fromJson(reader)
          if (from == null) {
            throw Util.unexpectedNull("from", "f", reader)
          }
        }
        1 -> {
          to = stringAdapter.fromJson(reader)
          if (to == null) {
            throw Util.unexpectedNull("to", "t", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"f":"a"} reaches this point with to still null, so missingProperty is thrown
    // for t.
    return Transition(
      from ?: throw Util.missingProperty("from", "f", reader),
      to ?: throw Util.missingProperty("to", "t", reader)
    )
  }

  override fun toJson(writer: JsonWriter, transition: Transition?) {
    if (transition == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("f")
    stringAdapter.toJson(writer, transition.from)
    writer.name("t")
    stringAdapter.toJson(writer, transition.to)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Transition)"
}
