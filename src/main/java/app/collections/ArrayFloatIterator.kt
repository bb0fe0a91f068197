package app.collections

/**
 * Iterates a float array; b is the array and c the index of the next element.
 */
class ArrayFloatIterator(@JvmField val b: FloatArray) : FloatArrayIterator() {
    @JvmField
    var c: Int = 0

    override fun hasNext(): Boolean = c < b.size
}
