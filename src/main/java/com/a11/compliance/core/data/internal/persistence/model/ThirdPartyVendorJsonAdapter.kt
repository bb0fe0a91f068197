/*
 * Converts ThirdPartyVendor objects to and from JSON objects with keys "id" and "sGId" using
 * Moshi. Both properties are required and neither has a default. The constructor is therefore
 * called directly, with no mask or reflection, and a single String adapter handles both
 * properties.
 */
package com.a11.compliance.core.data.internal.persistence.model

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ThirdPartyVendorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThirdPartyVendor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sGId")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")


  public override fun fromJson(reader: JsonReader): ThirdPartyVendor {
    var id: String? = null
    var sanGateId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws immediately; the checks after the loop cover keys that
        // never appeared.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> sanGateId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sanGateId", "sGId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys and their values are skipped, so extra fields do not fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a"} ends the loop with sanGateId still null, so missingProperty throws
    // naming sanGateId and its key "sGId".
    return ThirdPartyVendor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        sanGateId = sanGateId ?: throw Util.missingProperty("sanGateId", "sGId", reader)
        )
  }

  /**
   * Writes both strings under the same keys fromJson reads, so output can be read back into an
   * equal vendor.
   */
  public override fun toJson(writer: JsonWriter, value_: ThirdPartyVendor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("sGId")
    stringAdapter.toJson(writer, value_.sanGateId)
    writer.endObject()
  }

  public override fun toString(): String = AdEnums.buildChecked(38,
      "GeneratedJsonAdapter(ThirdPartyVendor)", "toString(...)")
}
