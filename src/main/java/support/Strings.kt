package support

/** String checks for arguments. */
object Strings {
    /** True when [text] holds at least one character that is not whitespace. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()
}
