/*
 * Describes one welcome icon: its app id, an optional advertised prefix, and its action, click,
 * impression and image URLs.
 */
package app.config

data class WelcomeScreenIcon(
    val appId: String,
    val advertisedAppIdPrefix: String?,
    val actionUrl: String,
    val clickUrl: String,
    val impressionUrl: String,
    val iconUrl: String
)
