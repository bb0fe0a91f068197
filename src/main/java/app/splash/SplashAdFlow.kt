/*
 * Loads a splash ad unless its format is currently stopped, and hands showing over to an
 * interstitial controller.
 */
package app.splash

import i9.AdLoadListener
import i9.AdShowListener
import ads.format.AdFormat
import ads.placement.InterstitialAdController
import ad.selection.AdInstance
import ad.selection.Request2
import ads.stoppage.StopSelectionLock
import android.app.Activity

class SplashAdFlow(
    private val splashStep: Request2,
    private val adDisplayer: InterstitialAdController,
    private val variant: Int,
) {
    suspend fun runSplashFlow(activity: Activity, listener: AdLoadListener) {
        // Variant 0 selects the hot splash format, and any other value selects the ordinary
        // splash.
        val splashType: AdFormat = if (variant == 0) AdFormat.HOT_SPLASH else AdFormat.SPLASH
        // When the format is stopped, the step is marked skipped and nothing loads. This relies on
        // splashStep being an AdInstance.
        if (StopSelectionLock.Companion.isAdTypeStopped(splashType)) {
            (splashStep as AdInstance).skipped = true
        } else {
            splashStep.loadAd(activity, listener)
        }
    }

    fun showAd(activity: Activity, callback: AdShowListener) {
        adDisplayer.showAd(activity, callback)
    }

    /** showAd, as the ads facade calls it. */
    fun show(activity: Activity, callback: AdShowListener) = showAd(activity, callback)
}
