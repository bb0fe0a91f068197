/*
 * Turns display-manager callbacks into a producer: a listener bound to the producer scope is
 * registered, then removed once the producer closes.
 */
package app.obstructions

import android.hardware.display.DisplayManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class DisplayChangeListener2(
    private val displayManager: DisplayManager,
) {
    suspend fun ProducerScope<Unit>.collectDisplayChanges() {
        val callback = DisplayChangeListener(this)
        // A null handler makes the callbacks arrive on the calling thread's looper.
        displayManager.registerDisplayListener(callback, null)
        // awaitClose suspends until the channel closes or collection is cancelled, so the listener
        // never outlives its collector.
        awaitClose { displayManager.unregisterDisplayListener(callback) }
    }
}
