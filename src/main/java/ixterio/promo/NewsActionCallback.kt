/*
 * Turns an integer action code into a zero-argument callback on a PromoNewsController, so check
 * routines can hand out callbacks built by number. Codes 0 and 1 set the news open state, 2 and 3
 * set or clear the news URL, and 4 and 6 show the auto-news and talbeVio ads with result and
 * outcome handlers. Code 5 and every other code run a one-time opening sequence guarded by
 * talbeVioOpened.
 */
package ixterio.promo

import ads.core.lifecycle.InventoryController
import kotlinx.coroutines.launch

class NewsActionCallback(
    private val host: PromoNewsController,
    private val action: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (action) {
            0 -> host.promoNewsCallback.setNewsOpen(true)

            1 -> host.promoNewsCallback.setNewsOpen(false)

            2 ->
                host.updateNewsUrl(
                    (host.ads as InventoryController).talbeVio.adUnit?.getTalbeVioIconPath(),
                )

            3 -> host.updateNewsUrl(null)

            4 ->
                (host.ads as InventoryController).autoNews.showAd(
                    NewsResultHandler(host, NewsResultHandler.Kind.AUTO_NEWS_CLICKED),
                    NewsOutcomeHandler(host, NewsOutcomeHandler.Kind.WEBVIEW_FAILURE),
                    NewsResultHandler(host, NewsResultHandler.Kind.AUTO_NEWS_SHOWN),
                )

            5 -> {
                // getAndSet lets only the call that finds the flag false take this branch; every
                // call after it posts UI action 3 instead.
                if (!host.talbeVioOpened.getAndSet(true)) {
                    host.manager.activity.runOnUiThread(PromoNewsUiAction(host.manager, 1))

                    host.promoNewsCallback.setNewsOpen(false)

                    host.scope.launch {
                        host.delayedNewsHide()
                    }
                } else {
                    host.manager.activity.runOnUiThread(PromoNewsUiAction(host.manager, 3))
                }
            }

            6 ->
                (host.ads as InventoryController).talbeVio.showAd(
                    NewsResultHandler(host, NewsResultHandler.Kind.NEWS_SHOWN),
                    NewsOutcomeHandler(host, NewsOutcomeHandler.Kind.MANUAL_NEWS_CLOSING),
                    NewsResultHandler(host, NewsResultHandler.Kind.NEWS_CLICKED),
                )

            else ->
                if (!host.talbeVioOpened.getAndSet(true)) {
                    // This is the same guarded sequence as code 5, but it clears the URL and
                    // schedules delayedNewsShow; code 7, higher codes and negative codes all land
                    // here.
                    host.manager.activity.runOnUiThread(PromoNewsUiAction(host.manager, 1))

                    host.updateNewsUrl(null)
                    host.scope.launch {
                        host.delayedNewsShow()
                    }
                } else {
                    host.manager.activity.runOnUiThread(PromoNewsUiAction(host.manager, 2))
                }
        }
    }
}
