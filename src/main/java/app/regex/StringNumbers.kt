package app.regex

/** Kotlin's text-to-number conversions under the name the readers call them. */
object StringNumbers {
    /** The number [text] spells, or null when it isn't one. */
    @JvmStatic
    fun parseDoubleOrNull(text: String): Double? = text.toDoubleOrNull()
}
