package galneno

/**
 * A range of values of type `Char`.
 * @property start the minimum value in the range.
 * @property endExclusive the maximum value in the range, not included.
 * @property endInclusive the maximum value in the range, included.
 */
class CharRange(
    override val endInclusive: Char
) : CharRangeBase(), ClosedRange<Char>, OpenEndRange<Char> {
    override val start: Char
        get() = '\u0001'

    override val endExclusive:Char
        get() {
            var value = endInclusive.toInt()
            if (value == (65535).toInt()) throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
            return (value + 1).toChar()
        }

    override fun contains(value: Char): Boolean = '\u0001' <= value && value <= endInclusive

    override fun isEmpty(): Boolean = '\u0001' > endInclusive

    /**
     * All empty ranges compare equal whatever their endInclusive, which is why hashCode gives -1
     * for every one.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                this.start == other.start && this.endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * '\u0001'.toInt() + endInclusive.toInt())

    override fun toString(): String = "\u0001..$endInclusive"


    companion object {
        /** An empty range of values of type Char. */
        val EMPTY: CharRange = CharRange('\u0000')
    }
}
