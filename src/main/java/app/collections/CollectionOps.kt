package app.collections

object CollectionOps {
    /** Adds every element of [elements] to [collection]; true when it changed. */
    fun <T> addAllTo(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean =
        collection.addAll(elements)
}
