package app.collections

/**
 * Collection helpers the app calls by these names: membership, copies, single and first
 * elements, and joining with the standard library's defaults.
 */
object CollectionJoiner {

    @JvmStatic
    fun contains(items: Iterable<*>, element: Any?): Boolean = element in items

    @JvmStatic
    fun <T> toMutableList(items: Collection<T>): MutableList<T> = ArrayList(items)

    @JvmStatic
    fun <T> copyOf(items: Collection<T>): ArrayList<T> = ArrayList(items)

    /** The only element, or null when the list is empty or holds more than one. */
    @JvmStatic
    fun <T> singleOrNull(items: List<T>): T? = if (items.size == 1) items[0] else null

    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = if (items.isEmpty()) null else items[0]

    /**
     * Joins the elements; each set bit of [defaults] (1 separator, 2 prefix, 4 postfix, 8 limit,
     * 16 truncated, 32 transform) takes the standard default for that argument instead of the
     * one given.
     */
    @JvmStatic
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        limit: Int,
        truncated: CharSequence?,
        transform: ((T) -> Any?)?,
        defaults: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ): String = items.joinToString(
        if (defaults and 1 != 0) ", " else separator ?: "",
        if (defaults and 2 != 0) "" else prefix ?: "",
        if (defaults and 4 != 0) "" else postfix ?: "",
        if (defaults and 8 != 0) -1 else limit,
        if (defaults and 16 != 0) "..." else truncated ?: "",
        if (defaults and 32 != 0 || transform == null) null else { item -> transform(item).toString() },
    )
}
