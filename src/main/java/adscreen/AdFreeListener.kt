package adscreen

import app.billing.PaidStateListener
import ixterio.promo.PromoNewsController
import kotlinx.coroutines.launch

/**
 * The news screen's paid-state listener, which the game activity adds for users that still see
 * ads: once the user is paid, the news are checked with the ads again, so news that are ads stop
 * showing.
 */
class AdFreeListener(private val news: PromoNewsController) : PaidStateListener {
    override fun onPaidStateChanged(isPaidUser: Boolean) {
        if (isPaidUser) {
            news.scope.launch { news.initializeIfNetworkAvailable() }
        }
    }
}
