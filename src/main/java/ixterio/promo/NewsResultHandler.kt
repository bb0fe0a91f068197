/*
 * One-argument callback that NewsActionCallback hands to showAd; the kind fixes the reaction and
 * newsUrl goes unused. Auto-news clicks and shows both mark news as not open, and a click also
 * logs an analytics event. A talbeVio show only logs, while a talbeVio click clears the URL and
 * launches newsRefresh.
 */
package ixterio.promo

import kotlinx.coroutines.launch

class NewsResultHandler(
    private val controller: PromoNewsController,
    private val kind: Kind,
) : Function1<String, Unit> {
    enum class Kind { AUTO_NEWS_CLICKED, AUTO_NEWS_SHOWN, NEWS_SHOWN, NEWS_CLICKED }

    override fun invoke(newsUrl: String) {
        when (kind) {
            Kind.AUTO_NEWS_CLICKED -> {
                controller.promoNewsCallback.setNewsOpen(false)
                controller.settings.analytics.logEvent("autoNews")
            }

            Kind.AUTO_NEWS_SHOWN -> controller.promoNewsCallback.setNewsOpen(false)

            Kind.NEWS_SHOWN -> {
                controller.settings.analytics.logEvent("talbeVio")
            }

            Kind.NEWS_CLICKED -> {
                controller.updateNewsUrl(null)
                controller.scope.launch {
                    controller.newsRefresh()
                }
            }
        }
    }
}
