package app.collections

/** Collection helpers that the RTB config and the VAST verification lookup share. */
object CollectionUtils {
    /** The elements of [items] in order, each nested collection replaced by its own elements. */
    @JvmStatic
    fun flatten(items: Iterable<*>): List<Any?> = buildList {
        for (item in items) {
            if (item is Iterable<*>) addAll(flatten(item)) else add(item)
        }
    }

    /** The size of [items] when it is a collection, else [default]: the capacity to start a list with. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int = 10): Int = if (items is Collection<*>) items.size else default
}
