/*
 * Optional hub section of ConfigRoot, which wraps only an optional welcome screen setting.
 */
package app.config

data class HubConfig(
    val welcomeScreenConfig: WelcomeScreenConfig?  // optional
)
