/*
 * Relays ConnectivityManager network events to one of two owners. Kind 0 casts the owner to
 * ConnectivityMonitor and any other kind casts it to NetworkMonitor, so an owner of the wrong type
 * fails with ClassCastException on the first event. lastNetwork suppresses repeat notifications: a
 * network is recorded when it is reported as connected, capability changes notify only for a
 * different network, and a loss clears it.
 */
package app.connectivity2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging.Log2
import app.network3.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NetworkStateCallback(
    private val owner: Any,
    private val kind: Int,
) : ConnectivityManager.NetworkCallback() {
    /**
     * The network last announced as available; null before any announcement and after a loss.
     */
    private var lastNetwork: Network? = null

    /** The callback of a network monitor (any kind but 0). */
    constructor(owner: NetworkMonitor) : this(owner, 1)

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                val logger = ConnectivityLog.LOG
                network.toString()
                val monitor = owner as ConnectivityMonitor
                // Zeroing makes the following read query the new network instead of returning a
                // cached snapshot.
                monitor.lastCheckTime = 0L
                if (monitor.getConnectivityState().connected) {
                    lastNetwork = network
                    monitor.scope.launch(block = NotifyOnStartJob(monitor, null) as suspend CoroutineScope.() -> Unit)
                }
                return
            }
            else -> {
                val monitor = owner as NetworkMonitor
                // The NetworkMonitor branches write to the file logger only when Log2 is enabled.
                // Availability is read again after logging rather than reusing the logged value.
                val message = "Network available, isNetworkAvailable: " + monitor.isNetworkAvailable()
                if (Log2.enabled) {
                    val fileLogger = Log2.fileLogger
                    fileLogger.enqueue(message)
                }
                if (monitor.isNetworkAvailable()) {
                    lastNetwork = network
                    NetworkMonitor.onNetworkAvailable(monitor)
                }
                return
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                val monitor = owner as ConnectivityMonitor
                // Example: a disconnected state cached 5 seconds ago makes this first read false,
                // so the time is zeroed and the second read recomputes. If the network is now
                // connected and differs from lastNetwork, NotifyOnStartJob is launched.
                if (!monitor.getConnectivityState().connected) {
                    monitor.lastCheckTime = 0L
                }
                if (network != lastNetwork && monitor.getConnectivityState().connected) {
                    val logger = ConnectivityLog.LOG
                    network.toString()
                    lastNetwork = network
                    monitor.scope.launch(block = NotifyOnStartJob(monitor, null) as suspend CoroutineScope.() -> Unit)
                }
                return
            }
            else -> {
                if (network != lastNetwork) {
                    val monitor = owner as NetworkMonitor
                    if (monitor.isNetworkAvailable()) {
                        val message = "Network capability change, isNetworkAvailable: " + monitor.isNetworkAvailable()
                        if (Log2.enabled) {
                            val fileLogger = Log2.fileLogger
                            fileLogger.enqueue(message)
                        }
                        lastNetwork = network
                        NetworkMonitor.onNetworkAvailable(monitor)
                    }
                }
                return
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                val logger = ConnectivityLog.LOG
                network.toString()
                val monitor = owner as ConnectivityMonitor
                monitor.lastCheckTime = 0L
                // Clearing the last network here lets later capability changes for that same
                // network pass the check above.
                lastNetwork = null
                // Cancelling before relaunching means several losses in quick succession lead to a
                // single check, three seconds after the last loss.
                if (monitor.checkJob != null) {
                    val job = monitor.checkJob
                    if (job != null) {
                        job.cancel()
                    }
                }
                monitor.checkJob = monitor.scope.launch(monitor.defaultDispatcher) { delayedConnectivityCheck(monitor) }
                return
            }
            else -> {
                val monitor = owner as NetworkMonitor
                val message = "Network lost, isNetworkAvailable: " + monitor.isNetworkAvailable()
                if (Log2.enabled) {
                    val fileLogger = Log2.fileLogger
                    fileLogger.enqueue(message)
                }
                lastNetwork = null
                // Unlike the available paths, a loss is reported to NetworkMonitor whether or not
                // it still sees a network.
                NetworkMonitor.onNetworkLost(monitor)
                return
            }
        }
    }
}
