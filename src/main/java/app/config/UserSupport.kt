/*
 * Holds the support page and contact form URLs and a pending-message flag.
 */
package app.config

data class UserSupport(
    val url: String,
    val contactFormUrl: String,
    val isNewMessagePending: Boolean
)
