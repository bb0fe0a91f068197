/*
 * Registers a receiver for volume-change broadcasts for as long as the producer channel stays
 * open.
 */
package app.volume

import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.packages.PackageChangeReceiver

internal class VolumeReceiverRegistration(
    private val volumeManager: VolumeManager,
) {
    suspend fun run(scope: ProducerScope<Long>) {
        val receiver = PackageChangeReceiver(volumeManager, scope)
        val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")

        volumeManager.context.registerReceiver(receiver, filter)

        // Suspends until the flow is cancelled or closed, then unregisters so the receiver does
        // not outlive collection.
        scope.awaitClose {
            volumeManager.context.unregisterReceiver(receiver)
        }
    }
}
