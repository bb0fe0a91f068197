package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

// Moshi's calls under the short names that the game wall's generated adapters use.

internal fun <T> Moshi.c(type: Type, annotations: Set<Annotation>, name: String): JsonAdapter<T> =
    adapter(type, annotations, name)

internal fun JsonReader.t() = beginObject()

internal fun JsonReader.w() = hasNext()

internal fun JsonReader.I(options: JsonReader.Options) = selectName(options)

internal fun JsonReader.L() = skipName()

internal fun JsonReader.M() = skipValue()

internal fun JsonReader.v() = endObject()

internal fun JsonWriter.t(): JsonWriter = beginObject()

internal fun JsonWriter.w(name: String): JsonWriter = name(name)

internal fun JsonWriter.u(): JsonWriter = endObject()
