/*
 * Sends the current volume percentage into a producer channel, but only for volume-change
 * broadcast intents.
 */
package app.volume

import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

internal class VolumeChangeSendCoroutine(
    private val intent: Intent?,
    private val sendChannel: ProducerScope<Long>,
    private val volumeManager: VolumeManager,
) {
    suspend fun run() {
        if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
            // trySend never suspends, so if the channel is full or closed the value is dropped.
            sendChannel.trySend(volumeManager.getVolumeRatio())
        }
    }
}
