/*
 * A Moshi adapter for Booleans marked ForceToBoolean. A JSON boolean passes through. A string
 * becomes true only for "true" in any case, so "1" gives false. Any other token is skipped and
 * read as false.
 */
package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class BooleanAdapter {
    @ToJson
    fun toJson(@ForceToBoolean value: Boolean) = value

    @ForceToBoolean
    @FromJson
    fun fromJson(reader: JsonReader): Boolean = when (reader.peek()) {
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        JsonReader.Token.STRING -> {
            val value = reader.nextString()
            reader.path
            value.toBoolean()
        }

        else                     -> {
            reader.skipValue()
            false
        }
    }
}
