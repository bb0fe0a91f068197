/*
 * Moshi adapter that turns AdPositionData into a one-key JSON object and back. fromJson walks the
 * object, keeps the value under sOSs and skips every other key, then builds the data class; toJson
 * writes that same key back.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdPositionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdPositionData>() {
  /**
   * Index 0 from selectName means the name matched sOSs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sOSs")

  /**
   * Reads and writes the JSON array as a Set, so duplicate strings collapse into one entry.
   */
  private val showOnScreensAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java),
      emptySet(), "showOnScreens")

  override fun fromJson(reader: JsonReader): AdPositionData {
    var showOnScreens: Set<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here because the property is non-null; if the key repeats,
        // the last value wins.
        0 -> showOnScreens = showOnScreensAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("showOnScreens", "sOSs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing sOSs throws, but an empty array is accepted and gives an empty set.
    return AdPositionData(
        showOnScreens = showOnScreens ?: throw
            Util.missingProperty("showOnScreens", "sOSs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdPositionData?) {
    // Null values are refused, so callers that may hold null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sOSs")
    showOnScreensAdapter.toJson(writer, value.showOnScreens)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(AdPositionData)") }
}
