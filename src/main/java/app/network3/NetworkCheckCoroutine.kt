package app.network3

/** The first check of a network monitor, run when it finds no network: its listeners hear that it is lost. */
internal fun NetworkCheckCoroutine(monitor: NetworkMonitor) {
    monitor.onNetworkLost()
}
