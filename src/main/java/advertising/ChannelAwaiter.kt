/*
 * Suspends until the given deferred completes; TimeoutAwaiter runs it under a time limit.
 */
package advertising

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class ChannelAwaiter(private val channel: CompletableDeferred<Unit>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        channel.await()
    }
}
