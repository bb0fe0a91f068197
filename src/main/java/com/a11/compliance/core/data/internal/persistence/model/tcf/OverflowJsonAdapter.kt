/*
 * Converts Overflow to and from a JSON object with a single httpGetLimit key, using a nullable Int
 * adapter obtained from Moshi. fromJson records in a bitmask whether the key appeared. It then
 * either calls the constructor directly or, when the key was absent, looks up the constructor that
 * applies Kotlin defaults and caches it in constructorRef. toJson always writes the key, and
 * unknown keys on input are skipped.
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
 * [JsonAdapter] for [Overflow].
 */
internal class OverflowJsonAdapter(moshi: Moshi) : JsonAdapter<Overflow>() {
  public override fun fromJson(reader: JsonReader): Overflow {
    var result0: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = httpGetLimitAdapter.fromJson(reader)
          // Clearing bit 0 marks httpGetLimit as supplied; a repeated key just overwrites result0
          // with the later value.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      Overflow(
        httpGetLimit = result0
      )
    } else {
      // Reached only when httpGetLimit was absent (mask still -1), so the defaults constructor
      // receives every bit set and supplies its own value for the parameter.
      val localConstructor = this.constructorRef ?:
          Overflow::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          result0,
          mask0
          ,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Overflow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("httpGetLimit")
    httpGetLimitAdapter.toJson(writer, value_.httpGetLimit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Overflow").append(')') }

  private val options: Options = Options.of("httpGetLimit")

  private val httpGetLimitAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType,
      emptySet(), "httpGetLimit")

  @Volatile
  private var constructorRef: Constructor<Overflow>? = null
}
