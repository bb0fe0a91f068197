/*
 * Builds a Coil cache key for local file paths that includes the file's last-modified time, so an
 * edited file maps to a new key, and returns null for every other URI.
 */
package app.cachekey

import android.content.ContentResolver
import coil3.key.Keyer
import coil3.request.Options
import app.bridge.OptionKeys
import app.core.Uri
import app.core.filePath
import app.core.getOption
import app.core.pathSegments
import okio.Path.Companion.toPath

class FileCacheKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String? {
        // The unchecked cast throws ClassCastException for data that is not a Uri.
        data as Uri
        // Plain file paths only; asset URIs are excluded.
        val supportedPath = (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
                data.path != null &&
                !(data.scheme == ContentResolver.SCHEME_FILE && data.pathSegments.firstOrNull() == "android_asset")
        // Keys are produced only when the UseLastModified option is set.
        return if (supportedPath && options.getOption(OptionKeys.UseLastModified)) {
            val filePath = data.filePath
            if (filePath != null) {
                // The key is the URI text, a dash and the millis, so a file modified at 1000 ms
                // ends in "-1000".
                val lastModified = options.fileSystem.metadata(filePath.toPath()).lastModifiedAtMillis
                "$data-$lastModified"
            } else {
                null
            }
        } else {
            null
        }
    }
}
