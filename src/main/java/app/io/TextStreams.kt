package app.io

import java.io.Reader

/** Reading a whole text stream. */
object TextStreams {
    /** The rest of [reader]'s text; the reader is not closed. */
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()
}
