/*
 * Builders that start a producer coroutine writing into a new channel and hand that channel back
 * for reading. All three produce overloads go through produceImpl; the first two fix the overflow
 * option to SUSPEND. awaitClose keeps a producer suspended until its channel closes or it is
 * cancelled, then runs a cleanup block.
 */
package channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produceImpl(context, capacity, AdClientIndexMap.SUSPEND, CoroutineStart.DEFAULT, null, block)

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produceImpl(context, capacity, AdClientIndexMap.SUSPEND, start, onCompletion, block)

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: AdClientIndexMap = AdClientIndexMap.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> = produceImpl(context, capacity, onBufferOverflow, start, onCompletion, block)

internal fun <E> CoroutineScope.produceImpl(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: AdClientIndexMap,
    start: CoroutineStart,
    onCompletion: ((Throwable?) -> Unit)?,
    block: suspend ProducerScope<E>.() -> Unit
): ProducerCoroutine<E> {
    // The capacity and overflow rules of the Channel factory apply; e.g. the default capacity 0
    // gives a rendezvous channel.
    val channel = Channel<E>(capacity, onBufferOverflow)
    // Merges this scope's context with the given one to form the producer's context.
    val newContext = newCoroutineContext(context)
    // The coroutine is itself the channel, so the returned value is what consumers receive from.
    val coroutine = ProducerCoroutine(newContext, channel)
    // The handler is registered before start, so it still fires if the block finishes right away.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    // Passing the coroutine as receiver makes it the ProducerScope that the block runs in.
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend inline fun <T> ProducerScope<T>.awaitClose(block: () -> Unit = {}) {
    // Only code inside this producer's own coroutine passes; any other caller gets
    // IllegalStateException.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // The continuation resumes when the channel closes; cancelling the producer makes this
        // suspension throw instead.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // In a finally block, so cleanup runs after a close and after a cancellation alike.
        block()
    }
}
