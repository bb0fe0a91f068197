/*
 * Rechecks connectivity three seconds after it is scheduled and runs NotifyOnStopJob in the
 * monitor scope's context only if a fresh read still finds no connection.
 */
package app.connectivity2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly after a network loss, then rechecks connectivity.
suspend fun delayedConnectivityCheck(monitor: ConnectivityMonitor) {
    delay(3000L)
    monitor.checkJob = null
    // Zeroing forces a fresh read instead of a cached one.
    monitor.lastCheckTime = 0L
    if (monitor.getConnectivityState().connected) {
        val logger = ConnectivityLog.LOG
    } else {
        val logger = ConnectivityLog.LOG
        val coroutineContext = monitor.scope.coroutineContext
        val notifyJob = NotifyOnStopJob(monitor, null) as suspend CoroutineScope.() -> Unit
        withContext(coroutineContext, notifyJob)
    }
}
