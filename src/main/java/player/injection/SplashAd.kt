/*
 * Ad lifecycle controller for the splash ad. Both creation hooks delegate to the provider's adUnit
 * to load or show a splash. The controller reports no active session, no cooldown and no
 * preparation delay.
 */
package player.injection

import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import android.app.Activity
import app.ads.bidding.AdBridge
import app.session2.SessionProvider
import com.ixtenix.felis.core.session.Session
import i9.AdProvider

class SplashAd : AdLifecycleController(), AdScheduleJsonAdapter {

    override fun isSessionActive(): Boolean = false

    /**
     * Returns null without loading anything when adUnit is null.
     */
    override fun AdProvider.createInterstitialAd(
        context: Activity,
        listener: AdUnitsListener
    ): Unit? = adUnit?.loadSplash(context, listener)

    // The scene is switched on the controller's own session, not on the passed one
    override fun updateSession(session: SessionProvider) {
        this.sessionManager.switchScene(Session.Scene.SplashAd)
    }

    override fun AdProvider.createRewardedAd(
        context: Activity,
        listener: AdBridge
    ): Unit? = adUnit?.showSplash(context, listener)

    override fun getRemainingCooldown(): Long {
        return 0L
    }

    /**
     * Returns 0 at once without suspending.
     */
    override suspend fun prepareAd(): Long {
        return 0L
    }
}
