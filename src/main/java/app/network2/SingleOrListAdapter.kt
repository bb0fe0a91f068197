/*
 * Reads a JSON field that may be null, one string, or an array of strings into a CacheLookup. For
 * example, "a" gives [a], ["a","b"] gives [a, b], and null gives null. Writing always throws.
 */
package app.network2

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonReader
class SingleOrListAdapter : JsonAdapter<CacheLookup>() {

	override fun fromJson(reader: JsonReader): CacheLookup? {
		val peeked = reader.peek()
		if (peeked == Token.NULL) {
			reader.nextNull<Any>()
			return null
		}
		val result = CacheLookup()
		if (peeked == Token.BEGIN_ARRAY) {
			reader.beginArray()
			while (reader.hasNext()) {
				result.add(reader.nextString())
			}
			reader.endArray()
		} else {
			result.add(reader.nextString())
		}
		return result
	}

	override fun toJson(writer: JsonWriter, value: CacheLookup?) {
		throw IllegalStateException("serializing is not supported")
	}

}
