/*
 * Supplies next() by casting itself to ArrayDoubleIterator, returning b[c] and incrementing c.
 * Past the end, it restores c, so later calls fail the same way, and throws
 * NoSuchElementException.
 */
package app.collections


abstract class DoubleArrayIterator : Iterator<Double> {
    override fun next(): Double {
        val iterator = this as ArrayDoubleIterator
        return try {
            iterator.b[iterator.c++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            iterator.c--
            throw NoSuchElementException(e.message)
        }
    }
}
