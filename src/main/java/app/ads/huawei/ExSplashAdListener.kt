/*
 * Callback adapter that forwards AdCallback events to the owning ExSplashAd's dispatch methods;
 * closed, extras, impression and dismissed events do nothing.
 */
package app.ads.huawei

import ads2.AdCallback
import flow.AdError2
import fullscreen.FullscreenAdError

class ExSplashAdListener(
    val ad: ExSplashAd
) : AdCallback {

    override fun onLoaded() {
        ad.dispatchLoadTimeout()
    }

    fun adShown(value: Int?) {
        // Throws NullPointerException when value is null and otherwise has no effect.
        value!!
    }

    override fun onShown() {
        ad.onAdLoaded()
    }

    override fun onClicked() {
        ad.dispatchShow(null, true)
    }

    override fun onError(error: FullscreenAdError) {
        ad.dispatchError(error)
    }

    override fun onClosed() {
    }

    override fun onExtras(data: Map<String, Any>) {
    }

    override fun onImpression() {
    }

    /**
     * The AdError2 passed in goes to the ad unchanged as its callback.
     */
    override fun onReward(error: AdError2) {
        ad.dispatchCallback(error)
    }

    override fun onDismissed() {
    }

}
