/*
 * Gives a read-only view of another list: get checks the position against size, then reads the
 * wrapped list at position plus the offset index. The first constructor views fromIndex up to
 * toIndex, exclusive; the second wraps a whole list with offset zero.
 */
package app.collections

import java.util.RandomAccess

internal class ReadOnlySubList : AbstractReadOnlyList<Any?>, RandomAccess {

    private val kind: Int
    private val list: List<Any?>
    private var index: Int = 0
    override var size: Int = 0

    constructor(list: AbstractReadOnlyList<Any?>, fromIndex: Int, toIndex: Int) {
        this.kind = 0
        this.list = list
        this.index = fromIndex
        AbstractReadOnlyList.checkRangeIndexes(fromIndex, toIndex, list.size)
        this.size = toIndex - fromIndex
    }

    constructor(list: List<Any?>) {
        this.kind = 1
        this.list = list
        this.size = list.size
    }

    override fun get(position: Int): Any? {
        when (this.kind) {
            0 -> {
                AbstractReadOnlyList.checkElementIndex(position, size)
                // With fromIndex 3 and toIndex 7, size is 4 and get(2) reads index 5.
                return list.get(position + index)
            }
            else -> {
                AbstractReadOnlyList.checkElementIndex(position, size)
                return list.get(position + index)
            }
        }
    }
}
