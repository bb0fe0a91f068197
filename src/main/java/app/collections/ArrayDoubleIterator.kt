package app.collections

/**
 * Iterates a double array; b is the array and c the index of the next element.
 */
class ArrayDoubleIterator(@JvmField val b: DoubleArray) : DoubleArrayIterator() {
    @JvmField
    var c: Int = 0

    override fun hasNext(): Boolean = c < b.size
}
