/*
 * Flags whether icons can change, with an icon name that defaults to null.
 */
package app.config

data class ChangeableIcons(
    val enabled: Boolean,
    val iconName: String? = null
)
