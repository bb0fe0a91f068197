package app.collections

object CollectionQueries {
    /** The only element of [list], or null when it has none or more than one. */
    fun <T> singleOrNull(list: List<T>): T? = if (list.size == 1) list[0] else null
}
