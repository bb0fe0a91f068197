/*
 * Combines a coroutine and a channel in one object. Every channel operation is forwarded to the
 * wrapped _channel. Cancelling goes through cancelInternal, which cancels both the channel and the
 * coroutine with one CancellationException, so receivers and the coroutine's job see the same
 * cause. close only closes the channel and leaves the coroutine running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channels

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

@Suppress("UNCHECKED_CAST")
internal abstract class DelegatedChannel<E>(
    parentContext: CoroutineContext,
    protected val _channel: Channel<E>
) : AbstractCoroutine<Unit>(parentContext, initParentJob = true, active = true), Channel<E> {

    override suspend fun receive(): E = _channel.receive()
    override suspend fun receiveOrClosed(): ValueOrClosed<E> = _channel.receiveOrClosed()
    override fun cancel(cause: CancellationException?) {
        // A second cancel call returns early, so the channel is not cancelled twice.
        if (isCancelled) return // don't do anything if already cancelled, fast-path
        // A null cause is replaced by a JobCancellationException that names this coroutine.
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }
    /**
     * Closing affects only the channel; the coroutine's job keeps its state.
     */
    override fun close(cause: Throwable?): Boolean = _channel.close(cause)
    override suspend fun hasNext(): Boolean = _channel.hasNext()
    override val onSend: SelectClause2<E, SendChannel<E>> get() = _channel.onSend
    override val onReceive: SelectClause1<E> get() = _channel.onReceive
    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) { _channel.invokeOnClose(handler) }
    override val isClosedForSend: Boolean get() = _channel.isClosedForSend
    override fun iterator(): ChannelIterator<E> = _channel.iterator()
    override val onReceiveOrNull: SelectClause1<E?> get() = _channel.onReceiveOrNull
    override fun poll(): E? = _channel.poll()
    override fun offer(element: E): Boolean = _channel.offer(element)
    override suspend fun send(element: E) = _channel.send(element)
    override fun trySend(element: E): ChannelResult<Unit> = _channel.trySend(element)
    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException() // Wrap into CCE if needed
        // The same exception object goes to the channel and the coroutine, so both report one
        // cause.
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }

    @Deprecated("Kept for binary compatibility", level = DeprecationLevel.HIDDEN)
    override fun cancel() {
        cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    @Deprecated("Kept for binary compatibility", level = DeprecationLevel.HIDDEN)
    override fun cancel(cause: Throwable?): Boolean {
        // The given cause is ignored, the coroutine is always cancelled with the default exception.
        cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
        // Always reports success, whatever state the coroutine was in.
        return true
    }
}
