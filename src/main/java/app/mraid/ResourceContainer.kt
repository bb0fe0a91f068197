package app.mraid

import android.net.Uri

/**
 * A bridge command that carries the parameters of its message, the query after "?": for example
 * "resize?width=1" gives width -> 1. The Java subclasses pass null as the second argument, as to
 * Kotlin's synthetic constructor.
 */
abstract class ResourceContainer(name: String) : Command(name) {
    constructor(name: String, @Suppress("UNUSED_PARAMETER") marker: Any?) : this(name)

    fun buildMap(): Map<String, String> =
        name.substringAfter("?", "").split("&").filter { it.isNotEmpty() }
            .associate { Uri.decode(it.substringBefore("=")) to Uri.decode(it.substringAfter("=", "")) }
}
