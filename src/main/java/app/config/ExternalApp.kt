/*
 * Names one entry of ConfigRoot.externalApps by its package name alone.
 */
package app.config

data class ExternalApp(
    val packageName: String
)
