package app.network2

import ec.D_2
import ec.r_2
import ec.x_2
import ec.y

class SingleOrListAdapter : r_2<CacheLookup>() {

	/**
	 * A null token yields null; an array adds each element, and any other token is added as a
	 * single entry.
	 */
	override fun fromJson(reader: y): CacheLookup? {
		val peeked = reader.E()
		if (peeked == x_2.NULL) {
			reader.M()
			return null
		}
		val result = CacheLookup()
		if (peeked == x_2.BEGIN_ARRAY) {
			reader.s()
			while (reader.w()) {
				result.add(reader.D())
			}
			reader.u()
		} else {
			result.add(reader.D())
		}
		return result
	}

	override fun toJson(writer: D_2, value: CacheLookup?) {
		// Read-only adapter: writing always throws.
		throw IllegalStateException("serializing is not supported")
	}

}
