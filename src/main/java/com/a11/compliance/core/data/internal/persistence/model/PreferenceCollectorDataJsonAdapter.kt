/*
 * Reads and writes PreferenceCollectorData as a JSON object with short names: "t" for the
 * collector id, "p" for payload, "rT" for return type, plus "failReason". Every field is optional,
 * so fromJson tracks in a bit mask which names appeared. Unless all four did, it builds the object
 * through Kotlin's defaults-filling constructor, found by reflection. Since every default is null,
 * an absent field and an explicit JSON null give the same result.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreferenceCollectorDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreferenceCollectorData>() {
  private val options: Options = Options.of("t", "p", "rT", "failReason")

  /**
   * Shared by the collector id and the fail reason, both nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "preferenceCollectorId")

  private val payloadAdapter: JsonAdapter<PreferenceCollectorPayload?> =
      moshi.adapter<PreferenceCollectorPayload?>(PreferenceCollectorPayload::class.java, emptySet(),
      "payload")

  private val returnTypeAdapter: JsonAdapter<ReturnType?> = moshi.adapter<ReturnType?>(ReturnType::class.java,
      emptySet(), "returnType")

  @Volatile
  private var constructorRef: Constructor<PreferenceCollectorData>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PreferenceCollectorData").append(')')
    }

  override fun fromJson(reader: JsonReader): PreferenceCollectorData {
    var preferenceCollectorId: String? = null
    var payload: PreferenceCollectorPayload? = null
    var returnType: ReturnType? = null
    var failReason: String? = null
    // Bits 0 to 3 stand for the four fields in constructor order. Each bit is cleared when its
    // name is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // preferenceCollectorId
          preferenceCollectorId = stringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // payload
          payload = payloadAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // returnType
          returnType = returnTypeAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // failReason
          failReason = stringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: {"t":"x","rT":…} clears bits 0 and
    // 2, giving 0xfffffffa, so the reflective path runs, and bits 1 and 3 make payload and
    // failReason take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      PreferenceCollectorData(
        preferenceCollectorId = preferenceCollectorId,
        payload = payload,
        returnType = returnType,
        failReason = failReason
      )
    } else {
      // Looked up once and then cached; the trailing null passed below fills the marker parameter.
      val localConstructor: Constructor<PreferenceCollectorData> = this.constructorRef ?:
          PreferenceCollectorData::class.java.getDeclaredConstructor(String::class.java,
          PreferenceCollectorPayload::class.java, ReturnType::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
        preferenceCollectorId,
        payload,
        returnType,
        failReason,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreferenceCollectorData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The names match the options list, so this output reads back through fromJson.
    writer.name("t")
    stringAdapter.toJson(writer, value.preferenceCollectorId)

    writer.name("p")
    payloadAdapter.toJson(writer, value.payload)

    writer.name("rT")
    returnTypeAdapter.toJson(writer, value.returnType)

    writer.name("failReason")
    stringAdapter.toJson(writer, value.failReason)

    writer.endObject()
  }
}
