/*
 * Gates interstitial ads with cooldowns taken from adsConfig.interstitial. prepareAd combines
 * three load delays, measured from the last failed load, the session start and the last dismissal.
 * getRemainingCooldown combines two show delays, measured from the session start and the last
 * dismissal. A missing config gives a zero interval. Both methods, and updateSession, cast session
 * to SessionManager2, so any other session type throws ClassCastException. The two AdProvider
 * extensions act on the delegate's own adUnit, not on their receiver.
 */
package app.interstitial

import android.app.Activity

import com.bumptech.glide.d_2
import com.ixtenix.felis.core.session.Session

import i9.AdProvider
import app.ads.bidding.AdBridge
import app.session2.SessionManager2
import app.session2.SessionProvider

import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import ads.core.lifecycle.SessionScene

class InterstitialDelegate : AdLifecycleController(), ActivityComponent {
    /**
     * Scenes this controller reacts to; getEventSet returns this set unchanged.
     */
    val events: Set<SessionScene> = setOf(
        SessionScene.OnResume,
        SessionScene.OnLoadFailed,
        SessionScene.OnShowFinish,
        SessionScene.OnNewSession
    )

    override fun getEventSet(): Set<SessionScene> = events

    override suspend fun prepareAd(): Long {
        val now = currentTimeMillis()
        val stamps = timestamps
        val impressionCooldown = clampRemaining(
            origin = stamps.failed,
            interval = adsConfig?.interstitial?.loadFailDelay ?: 0L,
            now = now
        )
        val sessionCooldown = clampRemaining(
            origin = (session as SessionManager2).sessionStart,
            interval = adsConfig?.interstitial?.sessionStartLoadDelay ?: 0L,
            now = now
        )
        val closeCooldown = clampRemaining(
            origin = stamps.dismissed,
            interval = adsConfig?.interstitial?.nextLoadDelay ?: 0L,
            now = now
        )
        // The three cooldowns and a 0L are all handed to d_2.j, whose result is the load delay
        // returned to the caller.
        return d_2.j(impressionCooldown, sessionCooldown, closeCooldown, 0L)
    }

    override fun getRemainingCooldown(): Long {
        val now = currentTimeMillis()
        val sessionRemaining = clampRemaining(
            origin = (session as SessionManager2).sessionStart,
            interval = adsConfig?.interstitial?.sessionStartShowDelay ?: 0L,
            now = now
        )
        val afterCloseRemaining = clampRemaining(
            origin = timestamps.dismissed,
            interval = adsConfig?.interstitial?.nextShowDelay ?: 0L,
            now = now
        )
        // Returns the larger of the two remaining show delays, never below zero: session 3000 and
        // afterClose -500 give 3000, and two negative values give 0.
        return maxOf(sessionRemaining, maxOf(afterCloseRemaining, 0L))
    }

    override fun isSessionActive(): Boolean = true

    override fun AdProvider.createInterstitialAd(
        activity: Activity,
        listener: AdUnitsListener
    ): Unit? {
        // Returns null when the delegate has no adUnit, so callers can tell that nothing was
        // started; otherwise it starts the load and returns Unit.
        val provider = this@InterstitialDelegate.adUnit ?: return null
        provider.loadInterstitial(activity, listener)
        return Unit
    }

    /**
     * The provider argument is not used; only the session's scene changes.
     */
    override fun updateSession(provider: SessionProvider) {
        (session as SessionManager2).switchScene(Session.Scene.Interstitial)
    }

    override fun AdProvider.createRewardedAd(
        activity: Activity,
        listener: AdBridge
    ): Unit? {
        // Same null-or-Unit result as createInterstitialAd, but calls showInterstitial with the
        // AdBridge listener.
        val provider = this@InterstitialDelegate.adUnit ?: return null
        provider.showInterstitial(activity, listener)
        return Unit
    }
}
