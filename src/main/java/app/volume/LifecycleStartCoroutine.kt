/*
 * Runs a fresh volume collector each time the process lifecycle reaches STARTED.
 */
package app.volume

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.factory.ProcessLifecycleProvider

internal class LifecycleStartCoroutine(
    private val observer: VolumeChangeObserver,
) {
    suspend fun run() {
        val lifecycle = (observer.applicationState as ProcessLifecycleProvider).currentLifecycle()
        // Collection is cancelled when the lifecycle drops below STARTED, which closes the flow
        // and unregisters the receiver while stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VolumeChangeCollector(observer).run()
        }
    }
}
