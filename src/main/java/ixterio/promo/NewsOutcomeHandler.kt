/*
 * Two-argument close callback that NewsActionCallback hands to showAd; the kind fixes the
 * follow-up and both arguments go unused. A webview failure reports a close with false and reloads
 * auto news. A manual close reports true, clears the URL and retries talbeVio.
 */
package ixterio.promo

import kotlinx.coroutines.launch

class NewsOutcomeHandler(
    private val controller: PromoNewsController,
    private val kind: Kind,
) : Function2<String, Boolean, Unit> {
    enum class Kind { WEBVIEW_FAILURE, MANUAL_NEWS_CLOSING }

    override fun invoke(errorUrl: String, isError: Boolean) {
        when (kind) {
            Kind.WEBVIEW_FAILURE -> {
                controller.promoNewsCallback.onAutoNewsClosed(false)
                controller.scope.launch { controller.newsLoad() }
            }

            Kind.MANUAL_NEWS_CLOSING -> {
                controller.promoNewsCallback.onAutoNewsClosed(true)
                controller.updateNewsUrl(null)
                controller.scope.launch { controller.newsRetry() }
            }
        }
    }
}
