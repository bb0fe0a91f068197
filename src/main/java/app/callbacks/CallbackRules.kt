package app.callbacks

import app.ads10.GameActivityBase
import app.net.NetworkMonitor

/**
 * The rewarded clip's show callback (provider id), chosen by kind. Kind 25 tracks the shown clip as the
 * game screen's scene, as the interstitial helper's show does.
 */
class CallbackRules(private val target: Any?, private val kind: Int) : (String) -> Unit {
    override fun invoke(providerId: String) {
        if (kind == 25) {
            ((target as NetworkMonitor).owner as GameActivityBase).adTracker.trackAdShown("rewardedAd")
        }
    }
}
