/*
 * Turns session ends and volume readings into events, each run on a new coroutine in the provided
 * scope and carrying the volume percentage. A session end triggers a fresh volume read, and
 * lastVolume holds the value the collector compares against when it resumes.
 */
package app.volume

import androidx.lifecycle.DefaultLifecycleObserver
import app.analytics.Analytics
import app.factory.ApplicationState
import app.session2.SessionEndListener
import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VolumeChangeObserver(
    @JvmField internal val session: SessionProvider,
    @JvmField internal val analytics: Analytics,
    internal val applicationState: ApplicationState,
    internal val volumeChangeListener: javax.inject.Provider<VolumeManager>,
    private val scope: javax.inject.Provider<CoroutineScope>,
) : SessionEndListener, DefaultLifecycleObserver {

    @JvmField
    internal var lastVolume: Long? = null

    override fun onSessionEnd() {
        scope.get().launch { InitialVolumeLoader(this@VolumeChangeObserver).run() }
    }

    internal fun triggerEvent(value: Long) {
        scope.get().launch { MutexGuard(this@VolumeChangeObserver, value).run() }
    }
}
