/*
 * Moshi adapter for ContentData that has to honour the Kotlin default values of featured and
 * enableText. fromJson records which optional keys were seen in a bit mask; if both appeared it
 * calls the normal constructor, otherwise it calls the Kotlin defaults constructor found by
 * reflection and passes the mask so missing flags take their defaults. That constructor is looked
 * up once and cached.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("playlistId", "featured",
      "enableText")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "playlistId")

  /**
   * Boxed Boolean type, so a JSON null decodes to null instead of failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "featured")

  /**
   * Volatile so other threads see the cached constructor; if two threads race, each just does the
   * lookup once more.
   */
  @Volatile
  private var constructorCache: Constructor<ContentData>? = null

  override fun fromJson(reader: JsonReader): ContentData {
    var playlistId: String? = null
    var featured: Boolean? = null
    var enableText: Boolean? = null
    // A set bit marks a parameter left to its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playlistId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlistId", "playlistId", reader)
        1 -> {
          featured = booleanAdapter.fromJson(reader)
          // The bit clears even when the value is JSON null, so an explicit null stays null rather
          // than becoming false.
          mask = mask and 2.inv()
        }
        2 -> {
          enableText = booleanAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: both flags present gives -1 and ~2 and ~4, which is ~6, so the plain constructor
    // runs; with only featured present the mask is ~2 and the defaults path runs, so enableText
    // becomes false.
    return if (mask == (2 or 4).inv()) {
      if (playlistId == null) throw Util.missingProperty("playlistId", "playlistId", reader)
      ContentData(playlistId, featured, enableText)
    } else {
      // The defaults constructor takes the three fields, then the mask as an int, then a marker
      // parameter passed as null.
      val localConstructor: Constructor<ContentData>? = constructorCache
          ?: ContentData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
      localConstructor!!.newInstance(
          playlistId ?: throw Util.missingProperty("playlistId", "playlistId", reader),
          featured,
          enableText,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playlistId")
    stringAdapter.toJson(writer, value.playlistId)
    writer.name("featured")
    booleanAdapter.toJson(writer, value.featured)
    writer.name("enableText")
    booleanAdapter.toJson(writer, value.enableText)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ContentData)") }
}
