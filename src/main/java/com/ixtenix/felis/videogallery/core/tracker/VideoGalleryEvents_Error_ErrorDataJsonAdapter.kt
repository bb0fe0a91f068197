/*
 * Reads and writes ErrorData as a JSON object whose only known key is errorMessage, which must be
 * present and non-null.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VideoGalleryEvents_Error_ErrorDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoGalleryEvents.Error.ErrorData>() {
  /**
   * selectName returns this key's index, 0, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

  override fun toString(): String = "GeneratedJsonAdapter(VideoGalleryEvents.Error.ErrorData)"

  override fun fromJson(reader: JsonReader): VideoGalleryEvents.Error.ErrorData {
    reader.beginObject()
    var errorMessage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, so {"errorMessage":"x","code":5} reads as ErrorData("x").
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails at once, while a missing key leaves the local null and fails at
          // construction below. If the key repeats, the last value wins.
          errorMessage = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("errorMessage", "errorMessage", reader)
        }
      }
    }
    reader.endObject()
    return VideoGalleryEvents.Error.ErrorData(
      errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Error.ErrorData?) {
    // Null values are rejected here; a nullSafe() wrapper must handle them before this method
    // runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }
}
