package app.remoteconfig

import kotlinx.coroutines.Job as A0_2
internal class RefreshJob(private val delegated: A0_2) {
    suspend fun run() {
        // Adds nothing beyond forwarding to the delegate's t().
        delegated.join()
    }
}
