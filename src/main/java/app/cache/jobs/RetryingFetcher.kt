/*
 * Runs a source's fetch on a background thread and retries failed calls with exponential backoff.
 * Unless cacheOnly is set, each attempt first waits until the application lifecycle reaches
 * RESUMED. With backoff enabled, an offline device suspends until a connectivity listener fires.
 * Without backoff, the attempt fails at once with NetworkUnavailableException. Each failure is
 * reported to the policy's listener along with its attempt index.
 */
package app.cache.jobs

import android.os.Looper
import androidx.lifecycle.Lifecycle
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.connectivity2.NetworkAvailableContinuation
import app.factory.ApplicationState
import androidx.lifecycle.withStateAtLeast
import app.network2.ErrorUtils
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min

object RetryingFetcher {
    suspend fun fetchWithRetry(
        source: CacheSource,
        applicationState: ApplicationState,
        connectivityObserver: ConnectivityObserver,
        retryPolicy: RetryPolicy,
        cacheOnly: Boolean,
    ): Any? {
        check(!Looper.getMainLooper().isCurrentThread) { "Must be called on a background thread" }

        // With retries off there is exactly one fetch attempt and no connectivity check.
        if (!retryPolicy.enabled) {
            if (!cacheOnly) {
                val lifecycle = applicationState.currentLifecycle()
                lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {}
            }
            return source.fetch()
        }

        val maxRetries = retryPolicy.maxRetries
        val listener = retryPolicy.listener

        var retryIndex = 0
        var exponentialBackoff = 1000L
        // If maxRetries is zero or below, no attempt is made and the call ends in the
        // IllegalStateException after the loop.
        while (retryIndex < maxRetries) {
            if (!currentCoroutineContext().isActive) {
                throw CancellationException()
            }
            if (!cacheOnly) {
                val lifecycle = applicationState.currentLifecycle()
                // withStateAtLeast suspends until the lifecycle is at least RESUMED, then runs the
                // empty block.
                lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {}
            }

            if (retryPolicy.backoff) {
                // Suspend until the network becomes available
                val wifiState = connectivityObserver.getConnectivityState()
                if (!wifiState.connected) {
                    // Backoff mode requires the observer to be a ConnectivityMonitor; any other
                    // type makes this cast throw ClassCastException.
                    val result = connectivityObserver as ConnectivityMonitor
                    suspendCancellableCoroutine<Unit> { cont ->
                        val callback = NetworkAvailableContinuation(result, cont)
                        // The cancellation handler removes the listener, so a cancelled wait does
                        // not leave it registered.
                        cont.invokeOnCancellation {
                            result.removeListener(callback)
                        }
                        result.addListener(callback)
                    }
                }
            } else {
                val wifiState = connectivityObserver.getConnectivityState()
                if (!wifiState.connected) {
                    val e = NetworkUnavailableException("Network is unavailable")
                    listener?.onError(retryIndex, e)
                    throw e
                }
            }

            try {
                return source.fetch()
            } catch (x: ApiException2) {
                listener?.onError(retryIndex, x)
                // On the last attempt the error is wrapped with the attempt count instead of being
                // retried.
                if (retryIndex == maxRetries - 1) {
                    throw ApiException2(
                        "All retries has failed after $maxRetries attempts (${x.message})",
                        x
                    )
                }

                // Before the last attempt, client errors end the loop at once, unwrapped and
                // without a delay.
                if (ErrorUtils.isClientError(x)) {
                    throw x
                } else {
                    delay(exponentialBackoff)
                    // Delays run 1000, 2000, 4000 ms and so on, doubling until 64000 doubles to
                    // 128000 and is capped at 120000.
                    exponentialBackoff = min(max(1, exponentialBackoff *2), 120000)
                }

                retryIndex++
            }
        }

        // Should never happen
        throw IllegalStateException("Should never happen")
    }
}
