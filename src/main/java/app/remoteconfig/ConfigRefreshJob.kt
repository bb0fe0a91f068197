package app.remoteconfig

import app.config.RefreshReason
import app.connectivity2.ConnectivityMonitor

internal class ConfigRefreshJob(
    private val manager: RemoteConfigManager,
    private val reason: RefreshReason?,
) {
    suspend fun run() {
        // The reason is recorded even when this run is skipped, together with whether a load was
        // already pending at that moment.
        manager.saveRefreshReason(reason, manager.pendingRefresh)

        // Skip if a load is already running or there is no connectivity
        if (manager.pendingRefresh || !(manager.connectivityObserver as ConnectivityMonitor).getConnectivityState().connected) {
            return
        }

        // Set before loading so another run that starts during the load returns early.
        manager.pendingRefresh = true
        val success = manager.loadConfig()
        manager.pendingRefresh = false

        // after a successful load, handle a refresh that is still pending
        if (success) {
            manager.checkPendingRefresh()
        }
    }
}
