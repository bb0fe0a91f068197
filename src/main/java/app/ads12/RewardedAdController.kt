/*
 * Schedules rewarded ads for the lifecycle base class. It names the scene events that trigger a
 * new load attempt and works out the wait after the last load failure. It hands loading and
 * showing to the ad unit and switches the session to the rewarded-video scene.
 */
package app.ads12

import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import ads.core.lifecycle.SessionScene
import android.app.Activity
import i9.AdProvider
import app.ads.bidding.AdBridge
import app.session2.SessionManager2
import app.session2.SessionProvider
import com.ixtenix.felis.core.session.Session
import java.util.Calendar
import kotlin.time.Duration.Companion.seconds

class RewardedAdController : AdLifecycleController() {
    private val timeoutMillis: Long = 300.seconds.inWholeMilliseconds
    private val retryEvents = setOf(
        SessionScene.OnLoadFailed,
        SessionScene.OnResume,
        SessionScene.OnShowFinish,
        SessionScene.OnNewSession,
    )
    override fun getEventSet(): Set<SessionScene> = retryEvents

    override suspend fun prepareAd(): Long {
        val size = timestamps
        // With no ads config, the delay falls back to 300 seconds (300000 ms).
        val cooldown = adsConfig?.let { it.rewarded.loadFailDelay } ?: timeoutMillis
        val remain = clampRemaining(size.failed, cooldown, Calendar.getInstance().timeInMillis)
        // Clamped at zero, so callers never get a negative delay.
        return maxOf(remain, 0L)
    }

    override fun getRemainingCooldown(): Long = 0

    override fun isSessionActive(): Boolean {
        // True while the failure plus its delay is still ahead: failed 1000, delay 5000 and now
        // 3000 leave 3000. Without a config the delay here is 0, not 300 seconds.
        val remainTime = timestamps.run { timestamps.failed + (adsConfig?.let { it.rewarded.loadFailDelay } ?: 0L) - currentTimeMillis() }
        return remainTime > 0
    }

    override fun AdProvider.createInterstitialAd(activity: Activity, s: AdUnitsListener): Unit? {
        return adUnit?.loadRewarded(activity, s)
    }

    override fun updateSession(d: SessionProvider) {
        (session as SessionManager2).switchScene(Session.Scene.RewardedVideo)
    }

    override fun AdProvider.createRewardedAd(activity: Activity, s: AdBridge): Unit? {
        return adUnit?.showRewarded(activity, s)
    }
}
