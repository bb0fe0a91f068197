/*
 * Keeps the session counter and the session start and end times in preferences, and drives the
 * scene timer of SceneTimeSummary. startNewSession raises the id, reports the previous session's
 * length and per-scene times, clears the stored scene totals and notifies the end listeners.
 * saveSessionEnd stamps the end time. SessionTracker decides when a new session starts and sets
 * started and heartbeatJob.
 */
package app.session2

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import app.analytics.Analytics
import app.compliance.scanner.ModuleInterface
import app.events.AnalyticsEvent
import app.network2.JsonParser
import app.options.DefaultOptions
import app.options.EventType
import com.ixtenix.felis.core.session.Session.Scene
import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents.TimeSummary.TimeSummaryData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Provider
class SessionManager2(
        val prefs: Provider<SharedPreferences>,
        val timeSummary: SceneTimeSummary,
        val scope: CoroutineScope,
        @JvmField internal val jsonParser: JsonParser,
        @JvmField internal val analytics: Analytics,
        private val environmentInfo: ModuleInterface
) : SessionProvider {

    companion object {
        /**
         * Three minutes in milliseconds (180000); a gap longer than this after the stored end
         * starts a new session.
         */
        const val MAX_SESSION_END_INTERVAL = 3 * 60 * 1000
    }

    /**
     * Defaults to 1 when nothing is stored, so the app counts as being in its first session until
     * a session is written.
     */
    override val sessionId: Long
        get() = prefs.get().getLong("Session.id", 1)

    val sessionStart: Long
        get() = prefs.get()
                .getLong(
                        "Session.start",
                        environmentInfo.creationTimeMillis
                )

    override val isFirstSession: Boolean
        get() = sessionId == 1L

    /** The number of sessions so far (the ids count up from 1), as the interstitial's cooldowns read it. */
    fun sessionCount(): Long = sessionId

    /** [sessionStart] in the call form the interstitial's cooldowns use. */
    fun sessionStartTime(): Long = sessionStart

    /** [isFirstSession] in the call form its Kotlin callers use. */
    @JvmName("firstSession")
    fun isFirstSession(): Boolean = isFirstSession

    /** [isFirstSession] under the name the main scene reads it: no daily wheel or privacy banner in the first session. */
    fun isRestricted(): Boolean = isFirstSession

    var started = false
    var heartbeatJob: Job? = null

    internal fun saveSessionEnd() {
        // save session end time to shared prefs
        val prefs = prefs.get()
        // The end is written only once a session start exists.
        if (prefs.getLong("Session.start", -1L) != -1L) {
            val editor = prefs.edit()
            editor.putLong("Session.end", System.currentTimeMillis())
            editor.apply()
        }

        // Flushes the running scene span and restarts it from now, so the next flush adds only the
        // time after this one.
        timeSummary.run {
            if (sceneStartTime != null) {
                saveTime()
                sceneStartTime = SystemClock.elapsedRealtime()
            }
        }
    }

    fun startNewSession(previousSessionDuration: Long? = null, daysSpentOffline: Long? = null) {
        // Reads with a default of 0, so the first call stores id 1, which sessionId treats as the
        // first session.
        val newSessionId = prefs.get().getLong("Session.id", 0) + 1

        val prefs = prefs.get()
        val editor = prefs.edit()
        editor.putLong("Session.start", System.currentTimeMillis())
        editor.putLong("Session.id", newSessionId)
        editor.apply()

        analytics.send(
                AnalyticsEvent(
                        category = "session-devel",
                        event = "new-session",
                        durationSeconds = previousSessionDuration,
                        enabled = true,
                        daysSpentOffline = daysSpentOffline,
                        alwaysEnableDebugEvents = true
                )
        )

        // Only a call made after a gap passes a previous duration. The per-scene totals, with both
        // LanviTec scenes summed, are read before the stored totals are removed below.
        previousSessionDuration?.let { previousSessionDuration ->
            timeSummary.run {
                val duration = TimeSummaryData(
                        previousSessionDuration,
                        getDuration(Scene.RewardedVideo),
                        getDuration(Scene.Interstitial),
                        getDuration(Scene.VideoGallery),
                        getDuration(Scene.LanviTec) + getDuration(Scene.LanviTecDsp),
                        getDuration(Scene.Gameplay),
                        getDuration(Scene.SplashAd)
                )

                // Restart the running scene timer and clear the stored scene durations
                if (sceneStartTime != null) {
                    // The live span up to now is already in the totals read above, so the timer
                    // restarts from now instead of saving.
                    sceneStartTime = SystemClock.elapsedRealtime()
                }

                prefs.edit {
                    Scene.values().forEach {
                        remove(SceneTimeSummary.durationKey(it))
                    }
                }

                // Reports the collected totals in a coroutine on scope; this call does not wait
                // for it.
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = TimeSummaryCoroutine(this@SessionManager2, duration, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        analytics.notifyExternalTrackers(
                DefaultOptions(
                        EventType.NEW_SESSION,
                        "new_session",
                        null,
                        null
                )
        )

        // Copies the list under its lock and calls the listeners outside it, so a listener may
        // change the list during onSessionEnd.
        synchronized(sessionEndListeners) {
            ArrayList(sessionEndListeners)
        }.forEach {
            it.onSessionEnd()
        }
    }

    /**
     * Does nothing for the current scene. Otherwise it stores the outgoing scene in previousScene,
     * flushes that scene's time, and starts the new scene's timer, subject to startSceneTimer's
     * conditions.
     */
    fun switchScene(scene: Scene) {
        timeSummary.run {
            if (currentScene != scene) {
                previousScene = currentScene
                stopSceneTimer()
                currentScene = scene
                startSceneTimer()
            }
        }
    }

    val sessionEndListeners = ArrayList<SessionEndListener>()
}
