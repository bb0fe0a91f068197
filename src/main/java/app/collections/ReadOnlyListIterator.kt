/*
 * Adds backward steps over an AbstractReadOnlyList, keeping the cursor in c_3, which starts at the
 * given index once that index passes the check against the list size.
 */
package app.collections


internal class ReadOnlyListIterator(
    private val list: AbstractReadOnlyList<*>,
    index: Int
) : e(list), ListIterator<Any?> {

    init {
        AbstractReadOnlyList.checkPositionIndex(index, list.size)
        c_3 = index
    }

    override fun hasPrevious(): Boolean {
        return c_3 > 0
    }

    override fun nextIndex(): Int {
        return c_3
    }

    override fun previous(): Any? {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        // With c_3 at 2, previous() reads index 1 and leaves c_3 at 1.
        c_3 -= 1
        return list.get(c_3)
    }

    override fun previousIndex(): Int {
        return c_3 - 1
    }
}
