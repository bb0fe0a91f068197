package app.network3

import android.content.Context
import app.connectivity2.NetworkStateCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class NetworkMonitor(
    val context: Context,
    val scope: CoroutineScope,
) {
    /**
     * Null entries are allowed and skipped when notifying.
     */
    val listeners = mutableListOf<NetworkListener?>()

    open val callback = NetworkStateCallback(this)

    internal fun onNetworkAvailable() {
        // Listeners run in a coroutine on [scope], not on the thread that reported the change.
        scope.launch {
            listeners.forEach { it?.onNetworkAvailable() }
        }
    }

    internal fun onNetworkLost() {
        scope.launch {
            listeners.forEach { it?.onNetworkLost() }
        }
    }

    /**
     * Synchronous check, independent of the callbacks above.
     */
    abstract fun isNetworkAvailable(): Boolean

    companion object {
        /** Tells [monitor]'s listeners that a network came up (the network callback's call). */
        @JvmStatic
        fun onNetworkAvailable(monitor: NetworkMonitor) = monitor.onNetworkAvailable()

        /** Tells [monitor]'s listeners that the network was lost (the network callback's call). */
        @JvmStatic
        fun onNetworkLost(monitor: NetworkMonitor) = monitor.onNetworkLost()
    }
}
