/*
 * Supplies next() by casting itself to ArrayFloatIterator, returning b[c] and incrementing c. Past
 * the end, it restores c, so later calls fail the same way, and throws NoSuchElementException.
 */
package app.collections


abstract class FloatArrayIterator : Iterator<Float> {
    override fun next(): Float {
        val iterator = this as ArrayFloatIterator
        return try {
            iterator.b[iterator.c++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            iterator.c--
            throw NoSuchElementException(e.message)
        }
    }
}
