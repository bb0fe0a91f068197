/*
 * Maps UserSupportData to and from a JSON object with keys u, cFU and nMs, all three required.
 * fromJson fills nullable locals while it scans. This lets it fail fast with unexpectedNull when a
 * key holds JSON null, and fail after endObject with missingProperty when a key never appeared.
 * Unknown keys are skipped. toJson writes the three keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserSupportDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserSupportData>() {
  /**
   * The indices follow this order: 0 u, 1 cFU, 2 nMs, which matches the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("u", "cFU", "nMs")


  /**
   * One String adapter is shared by url and contactFormUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")


  /**
   * javaPrimitiveType selects the primitive boolean adapter for the non-null newMessage property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "newMessage")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserSupportData").append(')')
    }

  override fun fromJson(reader: JsonReader): UserSupportData {
    var url: String? = null
    var contactFormUrl: String? = null
    // The variable is boxed so that an absent key can be told apart from false. If it is still
    // null after the loop, nMs never appeared.
    var newMessage: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "u", reader)
          }
        }
        1 -> {
          contactFormUrl = stringAdapter.fromJson(reader)
          if (contactFormUrl == null) {
            throw Util.unexpectedNull("contactFormUrl", "cFU", reader)
          }
        }
        2 -> {
          newMessage = booleanAdapter.fromJson(reader)
          if (newMessage == null) {
            throw Util.unexpectedNull("newMessage", "nMs", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"u":"a","cFU":"b"} has no nMs, so newMessage stays null and missingProperty is
    // thrown for nMs.
    return UserSupportData(
        url = url ?: throw Util.missingProperty("url", "u", reader),
        contactFormUrl = contactFormUrl ?: throw Util.missingProperty("contactFormUrl", "cFU", reader),
        newMessage = newMessage ?: throw Util.missingProperty("newMessage", "nMs", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserSupportData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("u")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cFU")
    stringAdapter.toJson(writer, value_.contactFormUrl)
    writer.name("nMs")
    booleanAdapter.toJson(writer, value_.newMessage)
    writer.endObject()
  }
}
