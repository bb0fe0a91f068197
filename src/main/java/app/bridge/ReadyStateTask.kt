package app.bridge

import ixterio.promo.PromoNewsManager

/** Tells the promo news host whether the auto news (the news grid's main loader) is ready to show. */
class ReadyStateTask(private val bridge: PromoNewsManager, private val ready: Boolean) : Runnable {
    override fun run() {
        bridge.promoNewsCallback.host.autoNewsReady.set(ready)
    }
}
