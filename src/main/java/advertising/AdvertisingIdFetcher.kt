package advertising

import app.logging.Log2 as Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Runs from fetchAdvertisingId. When done, it completes the channel and clears fetchJob and the
 * channel.
 */
internal class AdvertisingIdFetcher(private val client: AdvertisingIdClient2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Get all of the possible advertising ID implementations.
        val retrievers: List<AdIdSource> = client.advertisingIdRetrievers
        // Skip the code if there is no implementation available.
        if (retrievers.isEmpty()) {
            if (Log.enabled) {
                Log.fileLogger.log("Skip loading advertising ID, implementation is not provided.")
            }
            // The isActive checks keep a cancelled fetch from completing or clearing state that a
            // newer fetchAdvertisingId call has already replaced.
            if (scope.isActive) {
                client.advertisingIdChannel?.complete(Unit)
            }
            if (scope.isActive) {
                client.fetchJob = null
                client.advertisingIdChannel = null
            }
            return
        }
        // Iterate through implementations and get the first one which returned the value.
        var info: AdvertisingIdInfo? = null
        // Retrievers are tried in order and the first non-null result wins. info stays null if
        // every retriever returns null.
        for (retriever: AdIdSource in retrievers) {
            info = retriever.retrieve(client.context)
            if (info != null) {
                break
            }
        }
        if (scope.isActive) {
            client.advertisingIdInfo = info
            // info is stored before the channel completes, so TimeoutAwaiter reads the new value
            // once its wait ends.
            client.advertisingIdChannel?.complete(Unit)
            if (Log.enabled) {
                Log.fileLogger.log("Advertising info = ${client.advertisingIdInfo}")
            }
            // Notify the listeners on the main thread.
            withContext(client.mainDispatcher, RetrieverLauncher(client))
        }
        if (scope.isActive) {
            client.fetchJob = null
            client.advertisingIdChannel = null
        }
    }
}
