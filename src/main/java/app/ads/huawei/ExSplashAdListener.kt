package app.ads.huawei

import ads2.AdCallback
import flow.AdError2
import fullscreen.FullscreenAdError

class ExSplashAdListener(
    val ad: ExSplashAd
) : AdCallback {

    override fun onLoaded() {
        ad.notifyLoaded()
    }

    fun adShown(value: Int?) {
        value!!
    }

    override fun onShown() {
        ad.notifyShown()
    }

    override fun onClicked() {
        ad.notifyClicked(null, true)
    }

    override fun onFailure(error: FullscreenAdError?) {
        ad.notifyError(error)
    }

    /**
     * Close, data, impression and expiry events are ignored.
     */
    override fun onClosed() {
    }

    override fun onDataReceived(data: Map<*, *>?) {
    }

    override fun onImpression() {
    }

    /**
     * ExSplashLoader reports load results through this callback, so it forwards a failure.
     */
    override fun onReward(error: AdError2) {
        ad.notifyFailure(error)
    }

    override fun onExpired() {
    }

}
