package app.presenter

import ads.core.lifecycle.AdLifecycleController
import ads.core.lifecycle.AdUnitsListener
import ads.core.lifecycle.SessionScene
import android.app.Activity
import app.ads.bidding.AdBridge
import app.session2.SessionManager2
import app.session2.SessionProvider
import com.ixtenix.felis.core.session.Session
import i9.AdProvider
import kotlin.time.Duration.Companion.days

/**
 * Lifecycle controller for auto news: started on a new session, loaded and shown through the
 * ad provider, with its last show time persisted through the repository.
 */
class AutoNewsPromoController(
    private val repository: RequestExecution,
) : AdLifecycleController() {

    /**
     * Returns null when there is no ad unit, and Unit once showing has started.
     */
    override fun AdProvider.createRewardedAd(
        activity: Activity,
        bridge: AdBridge,
    ): Unit? {
        val autonewsAd = adUnit ?: return null
        autonewsAd.showAutoNews(activity, bridge)
        return Unit
    }


    override suspend fun isReady(): Boolean {
        // A missing ad unit counts as not ready.
        return adUnit?.autoNewsEnabled() ?: false
    }


    override fun getEventSet(): Set<SessionScene> {
        return startScenes
    }

    /**
     * The result is one day (86,400,000 ms) or 0.
     */
    override suspend fun prepareAd(): Long {
        val autonewsAd = adUnit
        val bypass = autonewsAd != null && autonewsAd.isLoadOnFirstSession()
        // In the first session the ad is held back for a day unless loading on the first session is allowed
        return if (!bypass && (session as SessionManager2).isFirstSession()) {
            1.days.inWholeMilliseconds
        } else 0
    }


    override fun getRemainingCooldown(): Long {
        return 0
    }

    override fun isSessionActive(): Boolean {
        return true
    }

    /**
     * Returns null without loading when there is no ad unit.
     */
    override fun AdProvider.createInterstitialAd(
        activity: Activity,
        listener: AdUnitsListener,
    ): Unit? {
        val autonewsAd = adUnit ?: return null
        autonewsAd.loadAutoNews(activity, listener)
        return Unit
    }

    override fun onTimestampRecorded(timestamp: Long) {
        // Requires the repository to be a SharedPrefsAutoNewsStore; apply writes in the background
        // without waiting.
        val editor = (repository as SharedPrefsAutoNewsStore).prefs.get().edit()
        editor.putLong(SharedPrefsAutoNewsStore.KEY_LAST_SHOW_TIME, timestamp)
        editor.apply()
    }

    /**
     * The session argument is ignored; the controller's own session switches scene.
     */
    override fun updateSession(session: SessionProvider) {
        (this.session as SessionManager2).switchScene(Session.Scene.LanviTecDsp)
    }

    companion object {
        /**
         * Only OnNewSession starts this controller.
         */
        private val startScenes = setOf(SessionScene.OnNewSession)
    }
}
