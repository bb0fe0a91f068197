package app.bridge

import coil3.Extras
import coil3.request.addLastModifiedToFileCacheKey

/** The image request options that the cache keyers read. */
object OptionKeys {
    /** Whether a file's key carries its last-modified time. */
    val UseLastModified: Extras.Key<Boolean> = Extras.Key.addLastModifiedToFileCacheKey
}
