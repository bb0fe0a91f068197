/*
 * Reads the current music volume percentage and hands it to the observer as an event.
 */
package app.volume

internal class InitialVolumeLoader(
    private val observer: VolumeChangeObserver,
) {
    suspend fun run() {
        val volumeManager = observer.volumeChangeListener.get()
        val value = volumeManager.getVolumeRatio()
        observer.triggerEvent(value)
    }
}
