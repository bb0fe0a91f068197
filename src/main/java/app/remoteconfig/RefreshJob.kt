/*
 * run suspends until the wrapped Job completes, without cancelling it.
 */
package app.remoteconfig

import kotlinx.coroutines.Job
internal class RefreshJob(private val delegated: Job) {
    suspend fun run() {
        delegated.join()
    }
}
