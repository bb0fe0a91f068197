/*
 * Declares JSON reading and writing by Class or Type: implementations supply the four abstract
 * conversions, and the generic helpers only forward to them.
 */
package app.network2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads and writes JSON text for a class or a parameterized type.
 */
interface JsonParser {

    fun fromJsonType(type: Type, json: String): Any?

    fun fromJsonClass(clazz: Class<*>, json: String): Any?

    fun toJsonClass(clazz: Class<*>, value: Any?): String

    fun toJsonType(type: ParameterizedType, value: Any?): String

    /**
     * The cast to T is unchecked, so a mismatched result fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(clazz: Class<T>, json: String): T? = fromJsonClass(clazz, json) as T?

    fun <T> toJson(clazz: Class<T>, value: T): String = toJsonClass(clazz, value)

    fun toJson(type: ParameterizedType, value: Any?): String = toJsonType(type, value)
}
