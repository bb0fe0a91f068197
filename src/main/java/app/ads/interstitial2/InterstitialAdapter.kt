/*
 * Works out how long an interstitial ad must still wait, both before loading and after a resume,
 * and routes loading, showing and session switching through the ad unit and session manager. Each
 * wait is taken from one or more cooldowns in the ads config measured against the session start,
 * the last-shown time or the loaded time. A missing config turns every cooldown and threshold into
 * zero. The remaining times, plus 0L, are passed together to d_2.j to produce the single result.
 */
package app.ads.interstitial2

import android.app.Activity
import app.interstitial.ActivityComponent
import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import app.ads.bidding.AdBridge
import i9.AdProvider
import ads.core.lifecycle.SessionScene
import com.bumptech.glide.d_2
import com.ixtenix.felis.core.session.Session
import app.session2.SessionProvider

/**
 * ─── InterstitialAdapter ───
 * Concrete implementation for a specific ad type.
 * Handles fullscreen ad presentation and session tracking.
 */
class InterstitialAdapter : AdLifecycleController(), ActivityComponent {

    /**
     * The four scenes this controller handles; getEventSet returns this same set instance.
     */
    @JvmField
    val supportedEvents = setOf(
        SessionScene.OnLoadFailed,
        SessionScene.OnResume,
        SessionScene.OnShowFinish,
        SessionScene.OnNewSession
    )

    override fun getEventSet(): Set<SessionScene> = supportedEvents

    override suspend fun prepareAd(): Long {
        // Cooldown from session start applies only while the session count is below the threshold
        val sessionLimitRemaining =
            if (sessionManager.sessionCount() < (ads?.interstitial?.sessionCountThreshold ?: 0)) {
                // The initial-sessions cooldown counts only while sessionCount is below
                // sessionCountThreshold; at or above it, this term is 0L.
                AdLifecycleController.remainingTime(
                    sessionManager.sessionStartTime(),
                    ads?.interstitial?.initialSessionsCooldown ?: 0L,
                    AdLifecycleController.currentTime()
                )
            } else {
                0L
            }
        // Takes timestamps once, so both the last-shown and loaded reads come from the same
        // object.
        val adTimestamps = timestamps
        val lastShownRemaining = AdLifecycleController.remainingTime(
            adTimestamps.lastShownTime,
            ads?.interstitial?.shownCooldown ?: 0L,
            AdLifecycleController.currentTime()
        )
        val sessionStartRemaining = AdLifecycleController.remainingTime(
            sessionManager.sessionStartTime(),
            ads?.interstitial?.sessionStartCooldown ?: 0L,
            AdLifecycleController.currentTime()
        )
        val loadedRemaining = AdLifecycleController.remainingTime(
            adTimestamps.loadedTime,
            ads?.interstitial?.loadedCooldown ?: 0L,
            AdLifecycleController.currentTime()
        )
        return d_2.j(sessionLimitRemaining, lastShownRemaining, sessionStartRemaining, loadedRemaining, 0L)
    }

    /**
     * Works like prepareAd but uses the resume cooldowns: resumeCooldown against the session start
     * and resumeLoadedCooldown against the loaded time, with no last-shown term.
     */
    override fun getRemainingCooldown(): Long {
        val sessionLimitRemaining =
            if (sessionManager.sessionCount() < (ads?.interstitial?.sessionCountThreshold ?: 0)) {
                AdLifecycleController.remainingTime(
                    sessionManager.sessionStartTime(),
                    ads?.interstitial?.initialSessionsCooldown ?: 0L,
                    AdLifecycleController.currentTime()
                )
            } else {
                0L
            }
        val resumeRemaining = AdLifecycleController.remainingTime(
            sessionManager.sessionStartTime(),
            ads?.interstitial?.resumeCooldown ?: 0L,
            AdLifecycleController.currentTime()
        )
        val loadedRemaining = AdLifecycleController.remainingTime(
            timestamps.loadedTime,
            ads?.interstitial?.resumeLoadedCooldown ?: 0L,
            AdLifecycleController.currentTime()
        )
        return d_2.j(sessionLimitRemaining, resumeRemaining, loadedRemaining, 0L)
    }

    /**
     * Returns true unconditionally.
     */
    override fun isSessionActive(): Boolean = true

    override fun AdProvider.createInterstitialAd(
        activity: Activity,
        listener: AdUnitsListener
    ): Unit? {
        // Returns null without loading when adUnit is null.
        return adUnit?.loadInterstitial(activity, listener)
    }

    /**
     * The provider argument is not used; every call switches the session scene to Interstitial.
     */
    override fun updateSession(provider: SessionProvider) {
        sessionManager.switchScene(Session.Scene.Interstitial)
    }

    override fun AdProvider.createRewardedAd(
        activity: Activity,
        callback: AdBridge
    ): Unit? {
        // Shows the interstitial through adUnit with the given callback, returning null when
        // adUnit is null.
        return adUnit?.showInterstitial(activity, callback)
    }
}
