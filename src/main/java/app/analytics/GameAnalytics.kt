package app.analytics

import android.app.Activity
import app.analytics2.AnalyticsEvent
import app.services2.ComponentHolder

/**
 * The game activity's own analytics helper (the activity's analyticsHelper): it reports the two
 * sharing steps the game itself sees, each as one event through the app component's analytics.
 */
class GameAnalytics(val activity: Activity) {

    /** A recorded clip was saved to the gallery (the share screen's asset check). */
    fun track() {
        ComponentHolder.analytics.sendEvent(AnalyticsEvent(GROUP, "save-to-gallery"))
    }

    /** The user came back to the game from the share target (the sharing overlay's return event). */
    fun report() {
        ComponentHolder.analytics.sendEvent(AnalyticsEvent(GROUP, "share-return"))
    }

    private companion object {
        const val GROUP = "sharing"
    }
}
