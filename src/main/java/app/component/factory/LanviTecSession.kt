/*
 * Ad lifecycle controller whose readiness check, interstitial load and rewarded show all go
 * through the inherited adUnit, giving false or null when it is missing. It listens only for the
 * new-session scene, reports zero preparation time and no cooldown, and switches the session
 * manager to the LanviTecDsp scene on update.
 */
package app.component.factory

import app.ads.bidding.AdBridge
import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import ads.core.lifecycle.SessionScene
import i9.AdProvider
import app.session2.SessionManager
import app.session2.SessionManager2
import com.ixtenix.felis.core.session.Session
import android.app.Activity
import app.util2.Utils

class LanviTecSession : AdLifecycleController() {

    /**
     * Built once per instance; getEventSet hands out this same one-element set.
     */
    val newSessionEvents: Set<SessionScene> = Utils.setOfOne(SessionScene.OnNewSession)

    override suspend fun isReady(): Boolean {
        // Without an ad unit the controller is never ready.
        val provider = adUnit ?: return false
        return provider.talbeVioEnabled()
    }

    override fun AdProvider.createInterstitialAd(
        context: Activity,
        callback: AdUnitsListener
    ): Unit? {
        val provider = adUnit
        // Returns Unit once the load has started, and null when there is no ad unit, so the caller
        // can tell that nothing started.
        return if (provider != null) {
            provider.loadTalbeVio(context, callback)
            Unit
        } else {
            null
        }
    }

    override suspend fun prepareAd(): Long {
        // Nothing to prepare, so zero is always returned.
        return 0L
    }

    override fun getRemainingCooldown(): Long = 0L

    /**
     * Timestamps are ignored, which fits the zero cooldown.
     */
    override fun onTimestampRecorded(timestamp: Long) {
    }

    override fun getEventSet(): Set<SessionScene> = newSessionEvents

    override fun updateSession(session: SessionManager) {
        // Switches to the LanviTecDsp scene; the cast fails if the session is not a
        // SessionManager2.
        val sessionManager = session
        (sessionManager as SessionManager2).switchScene(Session.Scene.LanviTecDsp)
    }

    /**
     * Always reports an active session.
     */
    override fun isSessionActive(): Boolean {
        return true
    }

    override fun AdProvider.createRewardedAd(
        context: Activity,
        callback: AdBridge
    ): Unit? {
        val provider = adUnit
        // Same null rule as the interstitial path: Unit after showTalbeVio, null without an ad
        // unit.
        return if (provider != null) {
            provider.showTalbeVio(context, callback)
            Unit
        } else {
            null
        }
    }
}
