/*
 * Turns any JSON object into a Map<String, Any?> tree of maps, lists, strings, numbers and
 * booleans, and writes such a map back. fromJson runs the recursive readValue first on a peeked
 * copy and then on the real reader. Any exception makes it skip the value and return null instead
 * of throwing, so one bad field does not stop the enclosing parse.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.logging.Log2 as SDKLog
import java.io.IOException

object DynamicJsonAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): Map<String, Any?>? {
        try {
            // A top-level array or scalar fails this cast, so it also ends up as null.
            // A peeked copy is read first so that a failure leaves the reader at the start of the value.
            readValue(reader.peekJson()) as MutableMap<String, Any?>?
            return readValue(reader) as MutableMap<String, Any?>?
        } catch (e: Exception) {
            // Only these three types are logged, and only by name. Any other exception, such as a
            // failed cast, is dropped without logging. In every case control falls through to the
            // skip below.
            when (e) {
                is IOException -> if (SDKLog.enabled) SDKLog.fileLogger.enqueue("ioException")
                is JsonDataException -> if (SDKLog.enabled) SDKLog.fileLogger.enqueue("JsonDataException")
                is IllegalStateException -> if (SDKLog.enabled) SDKLog.fileLogger.enqueue("IllegalStateException")
            }
        }
        // Consumes the whole value, so the caller's reader ends up just past it, as if the value
        // had been parsed.
        reader.skipValue()
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Map<String, Any?>?) {
        // jsonValue walks the map itself, so it writes whatever nested maps, lists and scalars
        // readValue produced; a null map goes out as JSON null.
        writer.jsonValue(value)
    }

    private fun readValue(reader: JsonReader): Any? {
        return when (reader.peek()) {
            Token.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    val value = readValue(reader)
                    // Null elements are dropped, so [1, null, 2] reads as [1, 2].
                    if (value != null) {
                        list.add(value)
                    }
                }
                reader.endArray()
                list
            }

            Token.BEGIN_OBJECT -> {
                val map = mutableMapOf<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    // put returns the earlier value, so {"a":1,"a":2} throws, while
                    // {"a":null,"a":2} passes and keeps 2.
                    val key = map.put(name, readValue(reader))
                    if (key != null) {
                        throw JsonDataException("Map key '$name' has multiple values at path ${reader.path}: $key and ${map[name]}")
                    }
                }
                reader.endObject()
                map
            }

            Token.STRING -> reader.nextString()

            // Numbers are read as the narrowest type that fits; null if none does.
            Token.NUMBER -> try {
                // Relies on a failed nextInt or nextLong leaving the number unread, so 3000000000
                // falls through to nextLong and 1.5 falls through to nextDouble.
                reader.nextInt()
            } catch (e: JsonDataException) {
                try {
                    reader.nextLong()
                } catch (e2: JsonDataException) {
                    try {
                        reader.nextDouble()
                    } catch (e3: JsonDataException) {
                        null
                    }
                }
            }

            Token.BOOLEAN -> reader.nextBoolean()

            Token.NULL -> reader.nextNull<Any>()

            else -> throw IllegalStateException("Expected a value but was ${reader.peek()} at path ${reader.path}")
        }
    }
}
