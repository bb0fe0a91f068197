/*
 * Command for an open message, whose url is parsed once, at construction.
 */
package app.mraid

import android.net.Uri

class OpenCommand(name: String) : Command(name) {
    /**
     * If url= is absent, substringAfter returns the whole message, so url is parsed from the
     * entire text.
     */
    val url: Uri = Uri.parse(Uri.decode(name.substringAfter("url=")))
}
