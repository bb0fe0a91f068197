/*
 * Reads and writes FinishData as a JSON object with four required long fields. Three of them use
 * hyphenated keys ("pre-rolls", "mid-rolls", "post-roll"), and the fourth keeps its property name.
 * fromJson gathers the values into nullable locals and builds the object only after the whole
 * object has been read.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VideoGalleryEvents_Finish_FinishDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoGalleryEvents.Finish.FinishData>() {
  /**
   * The order here sets the indices 0 to 3 that the when branches below depend on, so reordering
   * these names would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pre-rolls", "mid-rolls", "post-roll", "uniqueVideoSecondsPlayed")

  /**
   * One primitive long adapter serves all four fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "preRolls")

  override fun toString(): String = "GeneratedJsonAdapter(VideoGalleryEvents.Finish.FinishData)"

  override fun fromJson(reader: JsonReader): VideoGalleryEvents.Finish.FinishData {
    reader.beginObject()
    // A null local means its key has not been seen yet. If a key repeats, its last value wins.
    var preRolls: Long? = null
    var midRolls: Long? = null
    var postRoll: Long? = null
    var uniqueVideoSecondsPlayed: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the four known ones are skipped without error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Errors name both the Kotlin property and its JSON key, because the two differ.
          preRolls = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preRolls", "pre-rolls",
              reader)
        }
        1 -> {
          midRolls = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("midRolls", "mid-rolls",
              reader)
        }
        2 -> {
          postRoll = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRoll", "post-roll",
              reader)
        }
        3 -> {
          uniqueVideoSecondsPlayed = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("uniqueVideoSecondsPlayed", "uniqueVideoSecondsPlayed", reader)
        }
      }
    }
    reader.endObject()
    // Every field is required, so
    // {"pre-rolls":1,"mid-rolls":2,"post-roll":0,"uniqueVideoSecondsPlayed":30} gives
    // FinishData(1, 2, 0, 30), and dropping any key throws missingProperty.
    return VideoGalleryEvents.Finish.FinishData(
      preRolls = preRolls ?: throw Util.missingProperty("preRolls", "pre-rolls", reader),
      midRolls = midRolls ?: throw Util.missingProperty("midRolls", "mid-rolls", reader),
      postRoll = postRoll ?: throw Util.missingProperty("postRoll", "post-roll", reader),
      uniqueVideoSecondsPlayed = uniqueVideoSecondsPlayed ?: throw
          Util.missingProperty("uniqueVideoSecondsPlayed", "uniqueVideoSecondsPlayed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Finish.FinishData?) {
    // A null value is rejected, as in the other adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writes the same hyphenated names that fromJson expects, so output reads back unchanged.
    writer.name("pre-rolls")
    longAdapter.toJson(writer, value_.preRolls)
    writer.name("mid-rolls")
    longAdapter.toJson(writer, value_.midRolls)
    writer.name("post-roll")
    longAdapter.toJson(writer, value_.postRoll)
    writer.name("uniqueVideoSecondsPlayed")
    longAdapter.toJson(writer, value_.uniqueVideoSecondsPlayed)
    writer.endObject()
  }
}
