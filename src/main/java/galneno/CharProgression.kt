package galneno

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgression(last: Char, step: Int) : CharIterator() {

    private val step = step
    private val finalElement: Int = last.code
    /** Returns true if there are any elements in the progression. */
    private var hasNextFlag: Boolean = if (step > 0) '\u0001' <= last else '\u0001' >= last
    /**
     * When the progression is empty, next equals finalElement, so the first nextChar call throws
     * NoSuchElementException.
     */
    private var next: Int = if (hasNextFlag) 1 else finalElement

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextChar(): Char {
        val value = next
        // finalElement is returned once and clears hasNextFlag; a later call throws.
        if (value == finalElement) {
            if (!hasNextFlag) throw kotlin.NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
