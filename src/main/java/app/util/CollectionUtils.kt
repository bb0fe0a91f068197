package app.util

/** Collection helpers for Java callers. */
object CollectionUtils {
    /** A copy of the collection, so callers can iterate while it changes. */
    @JvmStatic
    fun <T> snapshot(collection: Collection<T>): List<T> = ArrayList(collection)
}
