/*
 * Wraps one gallery URL, which may be null.
 */
package app.config

data class VideoGallery(
    val url: String?
)
