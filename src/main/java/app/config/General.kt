/*
 * General section of ConfigRoot: an optional client country code and the isFirstInstall flag.
 */
package app.config

data class General(
    val clientCountryCode: String?,  // optional
    val isFirstInstall: Boolean
)
