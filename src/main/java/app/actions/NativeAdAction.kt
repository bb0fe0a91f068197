package app.actions

import app.banner3.FlagSetterAction
import app.net.NetworkMonitor

/**
 * The game wall's native ad once the ad it showed is spent (closed or failed): the slot counts as
 * empty until a fresh ad is preloaded, the same way Main's start-up preload loads it (loaded marks
 * the slot connected, a failure leaves it empty). The wall builds it with kind 4.
 */
class NativeAdAction(private val nativeAds: NetworkMonitor, private val kind: Int) : () -> Unit {

    override fun invoke() {
        nativeAds.connected = false
        nativeAds.loader.launchLoad(FlagSetterAction(0, nativeAds), FlagSetterAction(1, nativeAds))
    }
}
