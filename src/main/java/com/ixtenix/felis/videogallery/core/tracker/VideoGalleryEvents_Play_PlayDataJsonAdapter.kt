/*
 * Reads and writes PlayData as a JSON object with one required, non-null string, previousVideoId,
 * and skips all other keys.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VideoGalleryEvents_Play_PlayDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoGalleryEvents.Play.PlayData>() {
  /**
   * The single option gives previousVideoId index 0, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previousVideoId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "previousVideoId")

  override fun toString(): String = "GeneratedJsonAdapter(VideoGalleryEvents.Play.PlayData)"

  override fun fromJson(reader: JsonReader): VideoGalleryEvents.Play.PlayData {
    reader.beginObject()
    var previousVideoId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and its value are skipped, even if the value is a nested object or
          // array.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull here. An absent key is caught at
          // construction instead, as missingProperty, so {} fails and {"previousVideoId":"v1"}
          // gives PlayData("v1").
          previousVideoId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("previousVideoId", "previousVideoId", reader)
        }
      }
    }
    reader.endObject()
    return VideoGalleryEvents.Play.PlayData(
      previousVideoId = previousVideoId ?: throw Util.missingProperty("previousVideoId", "previousVideoId",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Play.PlayData?) {
    // Writing null throws, so nullable values need a nullSafe() wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousVideoId")
    stringAdapter.toJson(writer, value_.previousVideoId)
    writer.endObject()
  }
}
