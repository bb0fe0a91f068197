package app.regex

/**
 * The text helpers the response and MIME code call, in the call form they use: [mask] tells which
 * optional arguments the caller left out (bit 2: the missing-delimiter value, bit 4: ignoreCase),
 * and [marker] is unused.
 */
object TextFunctions {
    /** True for null, empty or whitespace-only text. */
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** The text after the last [delimiter]; [missing] when there is none. */
    fun substringAfterLastOr(delimiter: Char, text: String, missing: String): String =
        text.substringAfterLast(delimiter, missing)

    /** The text after the last [delimiter]; the whole text (or [missing], when given) without one. */
    fun substringAfterLast(text: String, delimiter: Char, missing: String?, mask: Int, marker: Any?): String =
        text.substringAfterLast(delimiter, if (mask and 2 != 0 || missing == null) text else missing)

    /** The text before the first [delimiter]; the whole text (or [missing], when given) without one. */
    fun substringBefore(text: String?, delimiter: Char, missing: String?, mask: Int, marker: Any?): String {
        val value = text.orEmpty()
        return value.substringBefore(delimiter, if (mask and 2 != 0 || missing == null) value else missing)
    }

    /** The index of [char] from [startIndex], or -1. */
    fun indexOf(text: CharSequence, char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
        text.indexOf(char, if (mask and 2 != 0) 0 else startIndex, mask and 4 == 0 && ignoreCase)

    /** The text without leading and trailing whitespace. */
    fun trim(text: CharSequence): CharSequence = text.trim()
}
