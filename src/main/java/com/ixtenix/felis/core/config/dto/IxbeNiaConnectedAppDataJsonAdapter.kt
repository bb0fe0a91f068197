/*
 * Converts IxbeNiaConnectedAppData to and from a JSON object with keys aId, icU, n and aC.
 * fromJson accepts the keys in any order, skips unknown ones, and builds the object only after the
 * whole object is consumed, so required fields are checked at the end. toJson writes all four keys
 * in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reads and writes IxbeNiaConnectedAppData; only iconUrl may be null or missing.
 */
class IxbeNiaConnectedAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaConnectedAppData>() {
  /**
   * Positions here match the when branches: 0 appId, 1 iconUrl, 2 name, 3 autoConnect.
   */
  private val options: Options = Options.of("aId", "icU", "n", "aC")

  /**
   * Non-null String adapter, also reused for name.
   */
  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")

  private val iconUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconUrl")

  private val autoConnectAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "autoConnect")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("IxbeNiaConnectedAppData").append(')')
  }

  override fun fromJson(reader: JsonReader): IxbeNiaConnectedAppData {
    var aId: String? = null
    var icU: String? = null
    var n: String? = null
    var aC: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          aId = appIdAdapter.fromJson(reader)
          // A JSON null for a required field throws unexpectedNull at once, while an absent key is
          // reported by missingProperty at construction.
          if (aId == null) {
            throw unexpectedNull("appId", "aId", reader)
          }
        }
        // iconUrl accepts null and stays null when the key is absent.
        1 -> icU = iconUrlAdapter.fromJson(reader)
        2 -> {
          // Reads name with the appId adapter, since both are non-null strings.
          n = appIdAdapter.fromJson(reader)
          if (n == null) {
            throw unexpectedNull("name", "n", reader)
          }
        }
        3 -> {
          aC = autoConnectAdapter.fromJson(reader)
          if (aC == null) {
            throw unexpectedNull("autoConnect", "aC", reader)
          }
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so when several keys are missing the error names appId first.
    return IxbeNiaConnectedAppData(
        appId = aId ?: throw missingProperty("appId", "aId", reader),
        iconUrl = icU,
        name = n ?: throw missingProperty("name", "n", reader),
        autoConnect = aC ?: throw missingProperty("autoConnect", "aC", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IxbeNiaConnectedAppData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aId")
    appIdAdapter.toJson(writer, value.appId)
    writer.name("icU")
    iconUrlAdapter.toJson(writer, value.iconUrl)
    writer.name("n")
    appIdAdapter.toJson(writer, value.name)
    writer.name("aC")
    autoConnectAdapter.toJson(writer, value.autoConnect)
    writer.endObject()
  }
}
