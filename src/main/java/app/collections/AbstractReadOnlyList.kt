/*
 * Validates indexes for read-only lists, throwing IndexOutOfBoundsException with the offending
 * values when an element index, insertion position or sub-range falls outside the list.
 */
package app.collections

/**
 * Read-only list base: subclasses give size and get; the index checks are shared with its
 * iterators and sub-lists.
 */
abstract class AbstractReadOnlyList<E> : AbstractList<E>() {

    companion object {
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike an element index, a position may equal size: for size 3, index 3 passes here
            // but fails checkElementIndex.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            // Order is tested only after bounds, so fromIndex 4, toIndex 2, size 3 passes the
            // first check and throws IllegalArgumentException here.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }
    }
}
