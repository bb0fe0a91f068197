package app.util

/** The text check that the promo loaders make before reading a config or a creative's file name. */
object StringUtils {
    /** True when [text] holds at least one character. */
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
