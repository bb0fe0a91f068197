/*
 * Serializes Url as a JSON object of three optional strings, langId, privacy and legIntClaim, all
 * handled by one nullable String adapter. fromJson clears one mask bit per key seen and uses the
 * plain constructor only when all three were present. Otherwise it passes the mask to a cached
 * defaults constructor, so absent keys take their defaults.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Url].
 */
internal class UrlJsonAdapter(moshi: Moshi) : JsonAdapter<Url>() {
  public override fun fromJson(reader: JsonReader): Url {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    // Bits 0, 1 and 2 stand for langId, privacy and legIntClaim, in parameter order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the low three bits cleared. With only privacy present the mask is 0xfffffffd,
    // so the defaults path runs and leaves langId and legIntClaim to the constructor.
    return if (mask0 == 0xfffffff8.toInt()) {
      Url(
        langId = result0,
        privacy = result1,
        legIntClaim = result2
      )
    } else {
      val localConstructor = this.constructorRef ?:
          Url::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          result0,
          result1,
          result2,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Url?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("langId")
    stringAdapter.toJson(writer, value_.langId)
    writer.name("privacy")
    stringAdapter.toJson(writer, value_.privacy)
    writer.name("legIntClaim")
    stringAdapter.toJson(writer, value_.legIntClaim)
    writer.endObject()
  }

  /**
   * Capacity 25 is the exact length of the produced text, GeneratedJsonAdapter(Url).
   */
  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Url").append(')') }

  private val options: Options = Options.of("langId", "privacy", "legIntClaim")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "langId")

  /**
   * Filled on the first call that takes the defaults path; it is volatile so other threads see the
   * cached constructor, though racing threads may each perform the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<Url>? = null
}
