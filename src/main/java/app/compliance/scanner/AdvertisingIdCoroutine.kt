package app.compliance.scanner

import app.advertising.AdvertisingIdInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The advertising id refresh of [manager], run in the refresh job's scope. */
class AdvertisingIdCoroutine(
    private val manager: AdvertisingIdManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.loadAdvertisingId(scope)
}

/** The advertising id of [manager] once a running refresh ended (at most two seconds later). */
class AdvertisingIdInfoRequest(
    private val manager: AdvertisingIdManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<AdvertisingIdInfo?>?,
) : suspend (CoroutineScope) -> AdvertisingIdInfo? {
    override suspend fun invoke(scope: CoroutineScope): AdvertisingIdInfo? = manager.awaitAdvertisingId()
}
