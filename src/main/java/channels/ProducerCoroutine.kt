/*
 * Ties the channel's lifetime to the producer coroutine. Normal completion closes the channel, and
 * cancellation closes it with the cancellation cause.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException

@Suppress("UNCHECKED_CAST")
internal class ProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>
) : DelegatedChannel<E>(parentContext, channel), ProducerScope<E> {

    protected override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel was already closed; the cause then goes to the
        // context's exception handler unless it was handled elsewhere.
        if (!_channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        _channel.close() // the producer has completed
    }
}
