/*
 * Defaults to the store overlay on and no icons, so both arguments can be omitted.
 */
package app.config

data class WelcomeScreenConfig (
    val useStoreOverlay: Boolean = true,
    val welcomeScreenIcons: List<WelcomeScreenIcon> = listOf()
)
