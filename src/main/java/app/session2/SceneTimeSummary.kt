/*
 * Times each scene in milliseconds with elapsedRealtime and keeps the totals in preferences under
 * durationKey keys. currentScene and sceneStartTime form the one running timer: startSceneTimer
 * stamps a start, saveTime adds the span since that stamp to the stored total, and stopSceneTimer
 * saves and then clears the stamp. getDuration also counts any live span that has not been saved
 * yet.
 */
package app.session2

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import com.ixtenix.felis.core.session.Session.Scene
import javax.inject.Provider
class SceneTimeSummary(val prefs: Provider<SharedPreferences>,
                       val applicationState: ListenerHolder) : RequestExecution {

    fun getDuration(scene: Scene): Long {
        val preferences = prefs.get()
        var duration = preferences.getLong(durationKey(scene), 0)

        // Only the current scene has a live span; e.g. a stored 5000 with a start 2000 ms ago
        // gives 7000.
        if (currentScene == scene) {
            duration += sceneStartTime?.let {
                SystemClock.elapsedRealtime() - it
            } ?: 0L
        }

        return duration
    }

    var sceneStartTime: Long? = null

    var previousScene: Scene? = null
    var currentScene: Scene? = null

    /** The current scene, as the video gallery and web view routes save it before switching. */
    val scene: Scene? get() = currentScene

    init {
        applicationState.listener = this
    }

    var thirdPartyActive = false

    /**
     * When a scene is set, the timer starts only if there are listeners and exactly one of "the
     * scene is third-party" and thirdPartyActive holds; with no scene nothing starts.
     */
    fun startSceneTimer() {
        if (applicationState.listenerCount > 0 &&
                (currentScene == null || currentScene?.isThirdParty == true || thirdPartyActive) &&
                !(currentScene?.isThirdParty == true && thirdPartyActive)) {

            currentScene?.let {
                sceneStartTime = SystemClock.elapsedRealtime()
            }
        }
    }

    fun stopSceneTimer() {
        if (currentScene != null) {
            saveTime()
            sceneStartTime = null
        }
    }

    /**
     * Leaves sceneStartTime as it is, so callers must reset or clear it or the same span is added
     * twice.
     */
    fun saveTime() {
        val scene = currentScene ?: return
        val timestamp = sceneStartTime ?: return

        val durationKey = durationKey(scene)
        val storedDuration = prefs.get().getLong(durationKey, 0)
        val duration = storedDuration + (SystemClock.elapsedRealtime() - timestamp)

        prefs.get().edit { putLong(durationKey, duration) }
    }

    companion object {
        fun durationKey(scene: Scene) =
                "TimeSummary." + scene.name + ".duration"
    }
}
