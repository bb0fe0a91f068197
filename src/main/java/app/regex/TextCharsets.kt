package app.regex

import java.nio.charset.Charset

object TextCharsets {
    /** The charset text is read and written in: UTF-8. */
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
