/*
 * A BaseState that pairs a URL with an optional title.
 */
package app.consent.actions

class LinkOption(
    @JvmField val title: String?,
    @JvmField val url: String
) : BaseState()
