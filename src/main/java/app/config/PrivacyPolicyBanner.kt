package app.config

/**
 * All three fields are non-null but may be empty strings. url is not checked for format.
 */
data class PrivacyPolicyBanner(
    val id: String,  // required
    val title: String,  // required
    val url: String  // required
)
