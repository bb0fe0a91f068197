/*
 * Implements JsonParser over Moshi and asks the provider for a Moshi instance on each call.
 * Parsing by type or by class turns Moshi data errors, malformed JSON and other IO failures into
 * CacheLoadException, so callers catch one kind. Serializing by class or type lets any failure
 * pass through unwrapped.
 */
package app.network2

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import java.lang.reflect.ParameterizedType

class MoshiJsonConverter(private val moshi: javax.inject.Provider<Moshi>) : JsonParser {

	override fun fromJsonType(type: java.lang.reflect.Type, json: String): Any? {
		return try {
			moshi.get().adapter<Any>(type).fromJson(json)
		} catch (je: JsonDataException) {
			throw CacheLoadException(je)
		} catch (je: JsonEncodingException) {
			throw CacheLoadException(je)
		} catch (ioe: IOException) {
			throw CacheLoadException(ioe)
		}
	}

	override fun fromJsonClass(clazz: Class<*>, json: String): Any? {
		return try {
			moshi.get().adapter(clazz).fromJson(json)
		} catch (je: JsonDataException) {
			throw CacheLoadException(je)
		} catch (je: JsonEncodingException) {
			throw CacheLoadException(je)
		} catch (ioe: IOException) {
			throw CacheLoadException(ioe)
		}
	}

	/**
	 * The adapter is cast to accept Any? so that a value whose static type is unknown can still be
	 * written.
	 */
	override fun toJsonClass(clazz: Class<*>, value: Any?): String = (moshi.get().adapter(clazz) as com.squareup.moshi.JsonAdapter<Any?>).toJson(value)

	override fun toJsonType(type: ParameterizedType, value: Any?): String = moshi.get().adapter<Any?>(type).toJson(value)

}
