/*
 * Waits up to two seconds for the running fetch to complete advertisingIdChannel, then returns the
 * cached info. When no fetch is pending, the channel is null and it returns at once.
 */
package advertising

import app.logging.Log2 as Log
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * The internal coroutine that is used to await the channel with timeout of 2 seconds.
 */
internal class TimeoutAwaiter(private val client: AdvertisingIdClient2) : suspend (CoroutineScope) -> AdvertisingIdInfo? {
    override suspend fun invoke(scope: CoroutineScope): AdvertisingIdInfo? {
        // The field is read once because the fetcher may reset it to null concurrently.
        val channel: CompletableDeferred<Unit>? = client.advertisingIdChannel
        if (channel != null) {
            try {
                // withTimeout throws TimeoutCancellationException if the deferred is still
                // incomplete after two seconds.
                withTimeout(2.seconds, ChannelAwaiter(channel))
            } catch (e: TimeoutCancellationException) {
                if (Log.enabled) {
                    Log.fileLogger.log("Timeout while waiting for advertising id")
                }
                // Completing the shared deferred lets other callers waiting on it return without
                // waiting out their own timeout.
                channel.complete(Unit)
            }
        }
        // After a timeout, this is whatever an earlier fetch stored, or null if none has finished.
        return client.advertisingIdInfo
    }
}
