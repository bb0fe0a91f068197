package serialization

/** Reads values out of decoded JSON maps. */
object JsonValues {
    /** A JSON number as a Long; anything else, null included, gives null. */
    @JvmStatic
    fun toLong(value: Any?): Long? = (value as? Number)?.toLong()
}
