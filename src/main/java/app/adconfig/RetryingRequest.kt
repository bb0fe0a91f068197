/*
 * Calls the block until it returns, giving up after maxRetries attempts. Each offline or failed
 * attempt uses up one attempt and waits retryDelayMillis. A ConfigException is retried only when
 * its code is in allowedStatusCodes, and other exceptions are retried while attempts remain.
 */
package app.adconfig

import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.screenshot.SurfaceViewException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RetryingRequest(
    private val maxRetries: Int,
    private val retryDelayMillis: Long,
    private val connectivityObserver: ConnectivityObserver,
    private val block: suspend () -> Any?,
    private val onRetry: (suspend (Int, Int, Exception) -> Unit)?,
    private val allowedStatusCodes: Set<Int>,
) {
    suspend fun execute(scope: CoroutineScope): Any? {
        // Zero or negative limits fail before any attempt is made.
        if (maxRetries <= 0 || retryDelayMillis <= 0L) throw IllegalStateException()
        var attempt = 0

        while (attempt < maxRetries) {
            // Checked before each attempt, so a cancelled caller stops without sending another
            // request.
            if (!scope.isActive) throw CancellationException()

            // Without connectivity the attempt is spent waiting
            if (!(connectivityObserver as ConnectivityMonitor).connectivityState.isConnected) {
                delay(retryDelayMillis)
                attempt++
                continue
            }

            try {
                return block()
            } catch (e: ConfigException) {
                val statusCode = e.code
                // onRetry gets the zero-based attempt index, the status code (0 for other
                // exception types) and the exception.
                onRetry?.invoke(attempt, statusCode, e)

                if (statusCode in allowedStatusCodes) {
                    delay(retryDelayMillis)
                    attempt++
                    continue
                } else {
                    // This exception leaves the loop, because the Exception handler below does not
                    // catch a throw from a sibling catch.
                    throw SurfaceViewException("Backend returned status code $statusCode", e)
                }
            } catch (e: Exception) {
                onRetry?.invoke(attempt, 0, e)
                delay(retryDelayMillis)
                attempt++
            }
        }

        // Reached after the last delay: for example, 3 failed attempts at 1000 ms wait 3 s before
        // this throws.
        throw SurfaceViewException("All retries has failed after $maxRetries attempts")
    }
}
