package app.collections

object SetBuilder {
    /** The distinct elements in their first order; an empty array gives the empty set. */
    fun <T> toSet(elements: Array<out T>): Set<T> = elements.toSet()
}
