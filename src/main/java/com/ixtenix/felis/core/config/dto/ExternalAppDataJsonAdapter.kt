/*
 * Reads and writes ExternalAppData as a JSON object holding one required string under the key id,
 * and skips any other keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(names = ["unused", "DEPRECATION", "UNCHECKED_CAST"])
class ExternalAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalAppData>() {
  val options: JsonReader.Options = JsonReader.Options.of("id")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id");

  override fun fromJson(reader: JsonReader): ExternalAppData {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader);
          if (id == null) {
            // An explicit null is rejected at the key, while an absent id is rejected only after
            // endObject, so the two cases give different errors.
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
      }
    }
    reader.endObject()
    return ExternalAppData(
      @Suppress(names = ["IfNullToElvis"])
      id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExternalAppData?) {
    // Only non-null values are written here; wrap the adapter in nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 37 matches the length of the appended text.
    return buildString(37) { append("GeneratedJsonAdapter(ExternalAppData)") }
  }
}
