/*
 * Holds the UTF-8 bytes of a quoted placeholder and two deserialize overloads that cast the value
 * to a nullable Map and then always throw.
 */
package app.thread

import java.io.InputStream
import java.lang.reflect.Type

class PlaceholderSerializer {
    val placeholderBytes = "\"[OBJECT]\"".toByteArray(Charsets.UTF_8)

    fun deserialize(value: Any?, type: Type, context: InputStream): Any {
        value as Map<*, *>?

        throw UnsupportedOperationException()
    }

    fun deserialize(value: Any?, type: Type, context: ByteArray, offset: Int): Any {
        value as Map<*, *>?

        throw UnsupportedOperationException()
    }
}
