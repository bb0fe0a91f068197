/*
 * Groups a user's paying and isH flags, an optional country code with its override flag, and
 * optional age-group data.
 */
package app.config

data class UserInfo(
    val isPayingUser: Boolean,
    val isH: Boolean,
    val countryCode: String?,
    val showCountryCodeOverride: Boolean,
    val antiAddictionUser: AntiAddictionUser?
)
