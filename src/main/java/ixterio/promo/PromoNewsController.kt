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
 * there it checks each with the ads (InventoryController) and shows it or, when none is ready, hides
 * the news (NewsActionCallback actions 4 to 7); without a network it waits for one (NetworkRetryListener).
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

    suspend fun isTalbeVioAvailable() {
        talbeVioCheck()
    }

    suspend fun isAutoNewsAvailable() {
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
