package app.collections

/**
 * Forward iterator over a read-only list; c_3 is the index of the next element.
 */
open class e(private val list: AbstractReadOnlyList<*>) : Iterator<Any?> {
    @JvmField
    var c_3: Int = 0

    override fun hasNext(): Boolean = c_3 < list.size

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return list[c_3++]
    }
}
