/*
 * Runs on the main dispatcher from the fetcher. It snapshots the listeners, then starts each one's
 * onAdvertisingIdRetrieved in that listener's own scope.
 */
package advertising

import compliance.state.ComplianceStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RetrieverLauncher(private val client: AdvertisingIdClient2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Copying under the list's lock keeps later additions or removals out of this loop; any
        // writer must lock the same list.
        val listeners: List<AdvertisingIdListener> = synchronized(client.listeners) { ArrayList<AdvertisingIdListener>(client.listeners) }
        for (listener: AdvertisingIdListener in listeners) {
            val info: AdvertisingIdInfo? = client.advertisingIdInfo
            // Every registered listener must be a ComplianceStateManager, or this cast throws.
            val manager = listener as ComplianceStateManager
            manager.scope.launch { manager.onAdvertisingIdRetrieved(info) }
        }
    }
}
