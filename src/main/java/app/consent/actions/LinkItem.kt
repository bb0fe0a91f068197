/*
 * State for a link with an optional label, exposed as title, and two URLs.
 */
package app.consent.actions

class LinkItem(
    val label: String?,
    val url: String,
    val externalUrl: String
) : BaseState() {
    val title: String? get() = label
}
