package app.url

import android.net.Uri

/**
 * Makes a media or caption address safe to request before the player loads it: characters a URL
 * can't hold as they are (spaces, quotes, non-ASCII letters) are percent-encoded, while the
 * address's own separators and existing escapes stay. The player's components build it with
 * [kind] 2.
 */
class UrlEncoder(val kind: Int) {

    fun encode(url: String?): String? = url?.let { Uri.encode(it, KEEP) }

    private companion object {
        const val KEEP = ":/?#[]@!$&'()*+,;=%-._~"
    }
}
