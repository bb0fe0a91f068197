/*
 * Carries an update banner's title, action and URL, each of which may be null.
 */
package app.config

data class AppUpdateBanner(
    val title: String?,
    val action: String?,
    val url: String?
)
