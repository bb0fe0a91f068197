/*
 * Reports volume changes to the observer, first any change since the last recorded value, then
 * each broadcast-driven reading once 500 ms pass without a newer one.
 */
package app.volume

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce

internal class VolumeChangeCollector(
    private val observer: VolumeChangeObserver,
) {
    suspend fun run() {
        val volumeManager = observer.volumeChangeListener.get()

        // With no recorded volume, no catch-up event is sent.
        observer.lastVolume?.let { oldVolume ->
            val newVolume = volumeManager.getVolumeRatio()
            if (oldVolume != newVolume) {
                observer.triggerEvent(newVolume)
            }
        }

        callbackFlow<Long> {
            VolumeReceiverRegistration(volumeManager).run(this)
        }
            .debounce(500L)
            .collect { ratio -> observer.triggerEvent(ratio) }
    }
}
