/*
 * Debug section of ConfigRoot; isOverriddenGrid may be omitted and then stays null.
 */
package app.config

data class DebugInfo(
    val isOverriddenGrid: String? = null,  // optional
    val isDebugIconEnabled: Boolean  // required
)
