/*
 * Runs a block with retries inside its own coroutine scope by handing it to RetryingRequest.
 */
package app.adconfig

import app.connectivity2.ConnectivityObserver
import kotlinx.coroutines.coroutineScope

internal object RetryHelper {
    /**
     * With the defaults, 45 attempts each followed by a 60 s delay allow up to 45 minutes before
     * the final failure.
     */
    suspend fun retry(
        allowedStatusCodes: Set<Int>,
        retryDelayMillis: Long = 60_000L,
        connectivityObserver: ConnectivityObserver,
        onRetry: (suspend (Int, Int, Exception) -> Unit)? = null,
        maxRetries: Int = 45,
        block: suspend () -> Any?,
    ): Any? {
        return coroutineScope {
            RetryingRequest(maxRetries, retryDelayMillis, connectivityObserver, block, onRetry, allowedStatusCodes).execute(this)
        }
    }
}
