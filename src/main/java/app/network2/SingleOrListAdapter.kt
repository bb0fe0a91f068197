package app.network2

import com.squareup.moshi.JsonWriter as D_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader.Token as x_2
import com.squareup.moshi.JsonReader as y
class SingleOrListAdapter : r_2<CacheLookup>() {

	/**
	 * A null token yields null; an array adds each element, and any other token is added as a
	 * single entry.
	 */
	override fun fromJson(reader: y): CacheLookup? {
		val peeked = reader.peek()
		if (peeked == x_2.NULL) {
			reader.nextNull<Any>()
			return null
		}
		val result = CacheLookup()
		if (peeked == x_2.BEGIN_ARRAY) {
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

	override fun toJson(writer: D_2, value: CacheLookup?) {
		// Read-only adapter: writing always throws.
		throw IllegalStateException("serializing is not supported")
	}

}
