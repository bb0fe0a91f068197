package advertising

import android.content.Context
import java.util.ArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * RetrieverLauncher reads listeners under synchronized(listeners).
 */
class AdvertisingIdClient2(
    val context: Context,
    val advertisingIdRetrieverFactory: AdvertisingIdRetrieverFactory,
    val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Job which is used to fetch the advertising ID.
     */
    @Volatile
    var fetchJob: Job? = null
    
    /**
     * Completable deferred which must be completed when the advertising ID received or timed out.
     */
    @Volatile
    var advertisingIdChannel: CompletableDeferred<Unit>? = null
    
    /**
     * Contains the latest retrieved [AdvertisingIdInfo].
     *
     * It can be changed by the coroutine by launched to fetch the advertising ID, therefore it's
     * important to make it volatile to avoid possible errors.
     */
    @Volatile
    var advertisingIdInfo: AdvertisingIdInfo? = null

    /**
     * Listeners which are notified on the main dispatcher once the advertising ID has been fetched.
     */
    val listeners = ArrayList<AdvertisingIdListener>()
    
    /**
     * Built once, on first access, from context.
     */
    internal val advertisingIdRetrievers: List<AdIdSource> by lazy {
        clientsConfig(context)
    }
    
    /**
     * Cancels any running fetch and replaces the channel before launching. The new channel is
     * assigned before launch, so the fetcher completes that one.
     */
    fun fetchAdvertisingId() {
        // Cancel previous request if should.
        fetchJob?.cancel()
        // Completing the old channel releases any TimeoutAwaiter still waiting on it.
        advertisingIdChannel?.complete(Unit)
        advertisingIdChannel = CompletableDeferred()
        fetchJob = scope.launch(defaultDispatcher, block = AdvertisingIdFetcher(this))
    }

    /** The cached advertising id info, or the running fetch's result after at most two seconds. */
    suspend fun getAdvertisingIdInfo(): AdvertisingIdInfo? = withContext(defaultDispatcher, TimeoutAwaiter(this))
}
