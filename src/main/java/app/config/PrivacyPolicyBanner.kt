package app.config

/**
 * All three fields are non-null but may be empty strings. url is not checked for format.
 */
data class PrivacyPolicyBanner(
    val id: String,  // required
    val title: String,  // required
    val url: String  // required
) {
    /** The banner's id, which the game scene keeps as the policy version it has shown. */
    val version: String get() = id

    /** The title, which the game scene shows as the banner's text. */
    val text: String get() = title
}
