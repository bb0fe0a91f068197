package app.compliance.iab

import app.error.CodedException
import app.logging.Log2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.minutes

/**
 * Object contains utilities related to retrying a suspend function.
 */
internal object RetryUtils {

    /**
     * Suspend function that executes the block and retries it with exponential backoff when it throws an exception.
     *
     * @param initialDelayMillis initial time before first retry
     * @param maxDelayMillis maximum time between retries
     * @param maxAttempts maximum attempts to retry
     * @param block suspend block that will be retried
     * @throws RetryException if maximum attempts is reached or the backend returns a 4xx status code other than 429
     */
    suspend fun <T> retryWithBackoff(
        initialDelayMillis: Long = 1000,
        maxDelayMillis: Long = 2.minutes.inWholeMilliseconds,
        maxAttempts: Int = Int.MAX_VALUE,
        block: suspend () -> T
    ): T {
        // The initial delay must be positive and no larger than the maximum. Otherwise a
        // message-less IllegalStateException is thrown before any attempt.
        if (!(initialDelayMillis > 0 && initialDelayMillis <= maxDelayMillis)) throw IllegalStateException()

        var currentDelay = initialDelayMillis

        return coroutineScope {
            repeat(maxAttempts) {
                // Cancellation is checked before each attempt, not during the delay.
                if(!isActive)
                    throw CancellationException()

                try {
                    return@coroutineScope block()
                } catch (e: CodedException) {
                    // 429 and codes outside 400..499 fall through to the delay and are retried,
                    // while other 4xx codes stop retrying at once.
                    when(e.code) {
                        429 -> {} // retried after the delay
                        in 400..499 -> throw RetryException("Backend returned status code ${e.code}", e)
                    }
                } catch (e: Exception) {
                    // Any other Exception is logged and retried, but Errors that are not
                    // Exceptions propagate.
                    if (Log2.enabled) {
                        Log2.fileLogger.log("Exception")
                    }
                }

                // The delay also runs after the final failed attempt, before the exception below.
                delay(currentDelay)
                // With defaults the delays are 1000, 2000, 4000 … 64000, then 128000 is capped to
                // 120000 for every later retry.
                currentDelay = (currentDelay * 2).coerceAtLeast(1).coerceAtMost(maxDelayMillis)
            }
            // This is reached only after every attempt failed, and with maxAttempts 0 the block is
            // never called.
            throw RetryException("All retries has failed after $maxAttempts attempts")
        }
    }
}
