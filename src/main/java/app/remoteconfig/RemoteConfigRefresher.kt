/*
 * Calls repository.refresh only when at least one refresh reason is pending.
 */
package app.remoteconfig

class RemoteConfigRefresher(
    private val repository: RemoteConfigManager
) {
    suspend fun run() {
        val reasons = repository.metadata.getPendingRefreshReasons()
        if (reasons.isNotEmpty()) {
            repository.refresh()
        }
    }
}
