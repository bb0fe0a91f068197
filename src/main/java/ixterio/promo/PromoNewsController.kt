package ixterio.promo

import ads.core.lifecycle.AdHost
import ads.core.lifecycle.InventoryController
import app.ads10.GameActivityBase
import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import app.connectivity2.ConnectivityMonitor
import app.services2.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives the game screen's two news kinds: manual news (talbeVio) and auto news. Once the network is
 * there it loads each through the ads (InventoryController; NewsActionCallback actions 0 to 3); the game
 * screen shows them or, when none is ready, hides the news (actions 4 to 7); without a network it waits
 * for one (NetworkRetryListener).
 */
class PromoNewsController(
    val promoNewsCallback: PromoNewsListener,
    val manager: PromoNewsManager,
    val ads: AdHost,
    val scope: CoroutineScope,
    val activity: GameActivityBase,
) {
    /** The app's services; the news handlers log their analytics through it. */
    val settings: ComponentHolder = ComponentHolder

    /** The news grid over the game (its activity, its overlay), as the game activity reads it. */
    val presenter: app.promo2.NewsGridController get() = manager.newsState

    /** Set by the first "no manual news" or "no auto news" answer. */
    val talbeVioOpened = AtomicBoolean(false)

    /** Shows the manual news icon at iconPath on the game screen; null clears it. */
    fun updateNewsUrl(iconPath: String?) {
        activity.runOnUiThread { manager.applyPromoIconPath(iconPath) }
    }

    suspend fun initializeIfNetworkAvailable() {
        val monitor = settings.networkUtils.connectivityObserver as ConnectivityMonitor
        if (monitor.getConnectivityState().connected) {
            isTalbeVioAvailable()
            isAutoNewsAvailable()
        } else {
            monitor.addListener(NetworkRetryListener(NetworkRetryListener.Kind.PromoNews, this))
        }
    }

    /**
     * Loads the manual news through the ads (again after a close or a click): once loaded its icon shows on
     * the game screen (action 2), a failed load clears it (action 3).
     */
    suspend fun isTalbeVioAvailable() {
        (ads as InventoryController).talbeVio.requestAd(NewsActionCallback(this, 2), NewsActionCallback(this, 3))
    }

    /** Loads the auto news through the ads (again after a failed show): loaded, it is ready (action 0), else not (1). */
    suspend fun isAutoNewsAvailable() {
        (ads as InventoryController).autoNews.requestAd(NewsActionCallback(this, 0), NewsActionCallback(this, 1))
    }

    /**
     * The news button: the news grid's own manual news, once loaded (its button shows), opens in the grid's
     * carousel, its manual news panel; else the ads' manual news shows when the ads have it (action 6), or the
     * news hides (7).
     */
    suspend fun showTalbeVio() {
        val grid = presenter
        if (grid.isReady && grid.talbeVio.isReady) {
            activity.runOnUiThread { if (grid.showDialog()) grid.newsView.showOverlay() }
        } else {
            talbeVioCheck()
        }
    }

    /** The game screen's automatic news: shows the auto news when the ads have it (action 4), else hides it (5). */
    suspend fun showAutoNews() {
        autoNewsCheck()
    }

    /** Runs onReady when auto news is loaded, else onMissing. */
    suspend fun checkDspAutoNews(onReady: () -> Unit, onMissing: () -> Unit) {
        if ((ads as InventoryController).autoNews.isReady()) onReady() else onMissing()
    }

    /** Runs onReady when manual news is loaded, else onMissing. */
    suspend fun checkDspTalbeVio(onReady: () -> Unit, onMissing: () -> Unit) {
        if ((ads as InventoryController).talbeVio.isReady()) onReady() else onMissing()
    }
}

/** Logs a promo news event by name, in the promo events' group. */
fun Analytics.logEvent(name: String) {
    sendEvent(AnalyticsEvent("promo-main", name))
}
