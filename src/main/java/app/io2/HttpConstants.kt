package app.io2

/**
 * The headers of a network request or response, by name; EMPTY has none. POST names the method.
 */
class HttpConstants(val data: Map<String, List<String>>) {

    /** The values of each header name, as the cache and bidding code read them. */
    val multimap: Map<String, List<String>> get() = data

    val values: Map<String, List<String>> get() = data

    override fun equals(other: Any?): Boolean = other is HttpConstants && data == other.data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = "NetworkHeaders(data=$data)"

    companion object {
        const val POST = "POST"

        @JvmField
        val EMPTY = HttpConstants(emptyMap())
    }
}
