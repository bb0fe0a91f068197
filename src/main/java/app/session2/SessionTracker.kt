/*
 * Ties SessionManager2 sessions to the app's foreground lifecycle. On each start, startTracking
 * resumes or begins a session, starts a heartbeat that stores the end time, and returns from a
 * third-party scene to the one before it. On each stop, stopTracking cancels the heartbeat and
 * stores the end time. thirdPartyActive flips so that foreground time goes to ordinary scenes and
 * background time goes to third-party ones.
 */
package app.session2

import androidx.core.content.edit
import app.services2.ComponentHolder
import com.ixtenix.felis.core.session.Session.Scene
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SessionTracker {
    /** The app's context, whose "prefsEventTrackerKey" preferences keep the activity's session start and end. */
    lateinit var context: android.content.Context

    /** The activity's session tracker is this one, holding the app's context. */
    operator fun invoke(activity: android.content.Context): SessionTracker = apply { context = activity.applicationContext }

    /**
     * Started once at start-up: sessions and scene times are tracked while the app is in front, and
     * stop while the anti-addiction check blocks play (its flow, through TrackingFlowCollector).
     */
    fun initialize() {
        ComponentHolder.applicationState.currentLifecycle().addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
                tracking = true
                startTracking()
            }

            override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
                stopTracking()
                tracking = false
            }
        })
        // isEnabled may give no flow, and then nothing is collected.
        app.continuation.DelegatingStartupHandler.instance.isEnabled()?.let { blocked ->
            ComponentHolder.component.defaultScope().launch { collectConfig(blocked) }
        }
    }

    fun startTracking() {
        // Assumes the tracker is a SessionManager2; any other type throws ClassCastException.
        val session = ComponentHolder.performanceTracker as SessionManager2
        // The started guard stops a second start from opening another session or heartbeat; the
        // scene handling below runs on every call.
        if (!session.started) {
            session.started = true

            val timeSummary = session.timeSummary
            timeSummary.thirdPartyActive = true
            if (timeSummary.currentScene?.isThirdParty == true) {
                timeSummary.stopSceneTimer()
            }

            val currentTime = System.currentTimeMillis()
            val prefs = session.prefs
            val sessionStart = prefs.get().getLong("Session.start", -1)
            val sessionEnd = prefs.get().getLong("Session.end", -1)

            // Keeps the session if its stored end is not before its start or it began under three
            // minutes ago. Within that, a new session carrying the old length starts only after a
            // gap of over three minutes since the end, or when the clock is behind the end. E.g.
            // start 1000000, end 1600000 and now 1900000 give a gap of 300000, so a new session
            // starts with diff 600000 and 0 days. With both stamps at -1, the else branch starts a
            // session with no length.
            if ((sessionEnd != -1L && sessionStart <= sessionEnd) ||
                    currentTime - sessionStart < SessionManager2.MAX_SESSION_END_INTERVAL) {
                if ((sessionEnd > sessionStart && currentTime - sessionEnd > SessionManager2.MAX_SESSION_END_INTERVAL) ||
                        currentTime < sessionEnd) {
                    val diff = sessionEnd - sessionStart
                    val timeSpentOffline = TimeUnit.MILLISECONDS.toDays(currentTime - sessionEnd)
                    session.startNewSession(diff, timeSpentOffline)
                }
            } else {
                session.startNewSession()
            }

            if (timeSummary.currentScene?.isThirdParty == false) {
                timeSummary.startSceneTimer()
            }

            // Periodically stores the session end time while tracking is active
            session.heartbeatJob = session.scope.launch {
                while (isActive) {
                    delay(30000L)
                    session.saveSessionEnd()
                }
            }
        }

        // Runs on every call. The first start lands in Gameplay, and a return from a third-party
        // scene restores the scene before it, then clears previousScene so it is not restored
        // twice.
        val timeSummary = session.timeSummary
        val currentScene = timeSummary.currentScene
        if (currentScene == null) {
            session.switchScene(Scene.Gameplay)
        } else if (currentScene.isThirdParty) {
            val previousScene = timeSummary.previousScene
            if (previousScene != null) {
                if (timeSummary.currentScene != previousScene) {
                    timeSummary.previousScene = timeSummary.currentScene
                    timeSummary.stopSceneTimer()
                    timeSummary.currentScene = previousScene
                    timeSummary.startSceneTimer()
                }
                timeSummary.previousScene = null
            }
        }
    }

    /**
     * Mirrors startTracking: with thirdPartyActive now false, the ordinary scene's span is flushed
     * before the end stamp is written, and a third-party scene's timer starts.
     */
    fun stopTracking() {
        val session = ComponentHolder.performanceTracker as SessionManager2
        if (session.started) {
            session.started = false

            session.heartbeatJob?.cancel()
            session.heartbeatJob = null

            val timeSummary = session.timeSummary
            timeSummary.thirdPartyActive = false
            if (timeSummary.currentScene?.isThirdParty == false) {
                timeSummary.stopSceneTimer()
            }

            session.prefs.get().edit {
                putLong("Session.end", System.currentTimeMillis())
            }

            if (timeSummary.currentScene?.isThirdParty == true) {
                timeSummary.startSceneTimer()
            }
        }
    }

    /**
     * The lifecycle observer sets this true before startTracking and false after stopTracking.
     */
    var tracking = false

}
