/*
 * Serializes UserData to and from a JSON object keyed iPU, cC and aAUGD. fromJson accepts the
 * names in any order and maps each one, by its index in the options table, to a nullable adapter.
 * Unknown names are skipped. Because every property is nullable, an absent key or a null value
 * simply leaves that property null, and the object is always built. toJson writes the three keys
 * in a fixed order through the same adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserData>() {
  /**
   * The indices follow this order: 0 iPU, 1 cC, 2 aAUGD. They must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iPU", "cC", "aAUGD")


  /**
   * javaObjectType asks for the boxed Boolean adapter, so a JSON null decodes to null instead of
   * failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPayingUser")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")


  private val nullableAntiAddictionUserDataAdapter: JsonAdapter<AntiAddictionUserData?> =
      moshi.adapter(AntiAddictionUserData::class.java, emptySet(), "antiAddictionUserData")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserData").append(')')
    }

  override fun fromJson(reader: JsonReader): UserData {
    var isPayingUser: Boolean? = null
    var countryCode: String? = null
    var antiAddictionUserData:
        com.ixtenix.felis.core.config.dto.AntiAddictionUserData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a JSON null is stored as null without
        // raising an error.
        0 -> isPayingUser = nullableBooleanAdapter.fromJson(reader)
        1 -> countryCode = nullableStringAdapter.fromJson(reader)
        2 -> antiAddictionUserData = nullableAntiAddictionUserDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserData(
        isPayingUser = isPayingUser,
        countryCode = countryCode,
        antiAddictionUserData = antiAddictionUserData,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserData?) {
    // The top-level value must not be null; null values are written only through a nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iPU")
    nullableBooleanAdapter.toJson(writer, value_.isPayingUser)
    writer.name("cC")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("aAUGD")
    nullableAntiAddictionUserDataAdapter.toJson(writer, value_.antiAddictionUserData)
    writer.endObject()
  }
}
