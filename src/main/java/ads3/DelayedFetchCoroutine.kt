package ads3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

internal suspend fun delayedFetchCoroutine(
  wrappedSuspendFunction: suspend CoroutineScope.() -> AdJson?
): AdJson? {
  // Throws TimeoutCancellationException if the block runs longer than two seconds.
  return withTimeout(2.seconds, wrappedSuspendFunction)
}
