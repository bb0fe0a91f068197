/*
 * Ad lifecycle controller with no cooldown or preparation wait and a session that is always
 * active. Interstitial and rewarded requests go to the provider's ad unit grid calls.
 */
package app.ixbenia

import android.app.Activity
import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import app.ads.bidding.AdBridge
import i9.AdProvider
import app.session2.SessionManager2
import app.session2.SessionProvider
import com.ixtenix.felis.core.session.Session

class IxbeNiaHandler(
) : AdLifecycleController() {

    override fun getRemainingCooldown() = 0L

    override fun isSessionActive(): Boolean {
        return true
    }

    /**
     * Requires the inherited session to be a SessionManager2 and switches it to the Gameplay
     * scene.
     */
    override fun updateSession(sessionProvider: SessionProvider) {
        (session as SessionManager2).switchScene(Session.Scene.Gameplay)
    }

    override suspend fun prepareAd() = 0L

    override fun AdProvider.createInterstitialAd(
        activity: Activity,
        listener: AdUnitsListener
    ): Unit? {
        // Returns null without loading when the provider has no ad unit.
        return adUnit?.loadIxbeNiaGrid(activity, listener)
    }


    override fun AdProvider.createRewardedAd(
        activity: Activity,
        bridge: AdBridge
    ): Unit? {
        // Same null rule, but the grid is shown rather than loaded.
        return adUnit?.showIxbeNiaGrid(activity, bridge)
    }

}
