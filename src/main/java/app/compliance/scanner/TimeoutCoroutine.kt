package app.compliance.scanner

import app.advertising.AdvertisingIdInfo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

// Waits up to two seconds for a pending load, then returns the cached id
internal suspend fun AdvertisingIdManager.awaitAdvertisingId(): AdvertisingIdInfo? {
    // With no pending load, the cached id returns at once.
    pendingResult?.let {
        try {
            withTimeout(2.seconds) {
                it.await()
            }
        } catch (unused: TimeoutCancellationException) {
            // Completing here releases other waiters; the cached id may still be null.
            it.complete(Unit)
        }
    }
    return cachedAdId
}
