package app.validation

import java.io.InputStream

/**
 * A reader of a whole stream, as SdkUtils.readStream hands it the opened stream: the text it
 * holds, read as UTF-8 (the user id file's reader passes kind 8).
 */
class RequestValidator(val kind: Int) : (InputStream) -> String {
    override fun invoke(stream: InputStream): String = stream.bufferedReader().readText()
}
