package app.volume

import app.lazy.support.UnitValue

/**
 * Reports one emitted volume: runs VolumeLevelReporter's body, which stores the volume as the
 * observer's last one and sends the volume-level analytics event.
 */
internal class MutexGuard(
    private val observer: VolumeChangeObserver,
    private val value: Long,
) {
    suspend fun run() {
        VolumeLevelReporter(observer, value, null).invokeSuspend(UnitValue.instance)
    }
}
