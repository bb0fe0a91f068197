package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import coil3.key.Keyer
import coil3.request.Options
import app.core.Uri

class ResourceCacheKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String? {
        // Throws ClassCastException if data is not a Uri.
        data as Uri
        // With night mode on, the suffix is 32 (UI_MODE_NIGHT_YES).
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Append the night-mode bits of the UI mode so the key changes with the UI mode.
            "$data:${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Non-resource URIs get no key here.
            null
        }
    }
}
