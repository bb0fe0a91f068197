/*
 * A read-only list over an enum's values array that finds elements by ordinal instead of scanning,
 * so contains and indexOf take constant time.
 */
package enums

import java.io.Serializable

@PublishedApi
internal class EnumEntryList<T : Enum<T>> (val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean = element.ordinal in entries.indices && entries[element.ordinal] == element

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Example: ordinal 5 in a 3-entry array gives -1, as does an array whose slot 5 holds
        // another entry.
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
