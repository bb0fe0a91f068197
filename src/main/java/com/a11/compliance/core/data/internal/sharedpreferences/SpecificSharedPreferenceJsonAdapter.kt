/*
 * Moshi adapter that reads and writes SpecificSharedPreference as a JSON object with the string
 * fields key, group and valueClass. Reading matches each name against a prebuilt options table,
 * skips unknown names, and throws on a null or missing field. Writing emits the three fields in a
 * fixed order and rejects a null value.
 */
package com.a11.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class SpecificSharedPreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpecificSharedPreference>() {
  /**
   * The order here gives the 0, 1 and 2 cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "group",
      "valueClass")

  /**
   * One String adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): SpecificSharedPreference {
    var key: String? = null
    var group: String? = null
    var valueClass: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside options; a repeated name overwrites the earlier
      // value.
      when (reader.selectName(this.options)) {
        0 -> key = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("key", "key", reader)
        1 -> group = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("group", "group", reader)
        2 -> valueClass = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("valueClass", "valueClass", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field must have appeared; a missing one throws a JsonDataException that names it.
    return SpecificSharedPreference(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        group = group ?: throw Util.missingProperty("group", "group", reader),
        valueClass = valueClass ?: throw Util.missingProperty("valueClass", "valueClass", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpecificSharedPreference?) {
    if (value_ == null) {
      // An adapter wrapped with nullSafe writes a JSON null before reaching this check.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("group")
    this.stringAdapter.toJson(writer, value_.group)
    writer.name("valueClass")
    this.stringAdapter.toJson(writer, value_.valueClass)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SpecificSharedPreference").append(')') }
}
