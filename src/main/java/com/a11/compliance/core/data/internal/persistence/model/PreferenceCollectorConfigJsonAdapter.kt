/*
 * Reads and writes PreferenceCollectorConfig as a flat JSON object with "screenId" and
 * "background", both required strings. fromJson collects the fields in any order, skips unknown
 * names and builds the object only after the closing brace. toJson writes both names in a fixed
 * order.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PreferenceCollectorConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreferenceCollectorConfig>() {
  private val options: Options = Options.of("screenId", "background")

  /**
   * Shared by both fields, since they have the same type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "screenId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PreferenceCollectorConfig").append(')')
    }

  override fun fromJson(reader: JsonReader): PreferenceCollectorConfig {
    var screenId: String? = null
    var background: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // screenId
          screenId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("screenId",
              "screenId", reader)
        }
        1 -> {
          // background
          background = stringAdapter.fromJson(reader) ?: throw unexpectedNull("background",
              "background", reader)
        }
      }
    }
    reader.endObject()
    // A key given as JSON null fails at once with unexpectedNull, while a key never seen fails
    // here with missingProperty; for example, {"screenId":"a"} throws for background. A repeated
    // key keeps its last value.
    return PreferenceCollectorConfig(
      screenId = screenId ?: throw missingProperty("screenId", "screenId", reader),
      background = background ?: throw missingProperty("background", "background", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreferenceCollectorConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screenId")
    stringAdapter.toJson(writer, value.screenId)
    writer.name("background")
    stringAdapter.toJson(writer, value.background)
    writer.endObject()
  }
}
