package app.text

/** Text helpers under the name the stream readers call them by. */
object StringFunctions {
    /** [text] without its leading and trailing whitespace. */
    @JvmStatic
    fun trimText(text: CharSequence): CharSequence = text.trim()
}
