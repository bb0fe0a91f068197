package app.relay

import app.animation.KeyframeList

/** The offer click's redirect resolution under the name the wall's click task calls it. */
object RedirectResolver {
    /** Follows the redirects of [url] (see KeyframeList.resolveRedirect). */
    @JvmStatic
    fun resolveRedirect(url: String, isMarket: Boolean): String? = KeyframeList.resolveRedirect(url, isMarket)
}
