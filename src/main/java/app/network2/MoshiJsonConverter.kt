package app.network2

import ec.L_2
import ec.t_2
import ec.u_2
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * The parser instance is fetched through get() on every call instead of being held.
 */
class MoshiJsonConverter(private val moshi: lc.a_2<L_2>) : JsonParser {

	override fun fromJsonType(type: fc.c, json: String): Any? {
		return try {
			moshi.get().c(type, fc.e.a, null).a(json)
		} catch (je: t_2) {
			throw CacheLoadException(je)
		} catch (je: u_2) {
			throw CacheLoadException(je)
		} catch (ioe: IOException) {
			throw CacheLoadException(ioe)
		}
	}

	override fun fromJsonClass(clazz: Class<*>, json: String): Any? {
		return try {
			moshi.get().a(clazz).a(json)
		} catch (je: t_2) {
			throw CacheLoadException(je)
		} catch (je: u_2) {
			throw CacheLoadException(je)
		} catch (ioe: IOException) {
			throw CacheLoadException(ioe)
		}
	}

	/**
	 * Writing does not wrap exceptions; they propagate unchanged.
	 */
	override fun toJsonClass(clazz: Class<*>, value: Any?): String = moshi.get().a(clazz).c(value)

	override fun toJsonType(type: ParameterizedType, value: Any?): String = moshi.get().c(type, fc.e.a, null).c(value)

}
