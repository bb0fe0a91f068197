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

/** The delayed fetch as a coroutine body: [fetch] with its two-second limit. */
class DelayedFetchCoroutine(
  private val fetch: suspend CoroutineScope.() -> AdJson?
) : suspend (CoroutineScope) -> AdJson? {
  override suspend fun invoke(scope: CoroutineScope) = delayedFetchCoroutine(fetch)
}
