package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

/**
 * A channel with a buffer of [capacity] elements (0 rendezvous, Int.MAX_VALUE unlimited) that
 * suspends a sender on a full buffer, or drops as [overflow] says. The work is kotlinx.coroutines'
 * own channel; this gives it the members its callers here use.
 */
@Suppress("UNCHECKED_CAST")
internal open class BufferedChannel<E>(
    capacity: Int,
    onUndeliveredElement: ((E) -> Unit)?,
    overflow: BufferOverflow = BufferOverflow.SUSPEND
) : Channel<E> {
    private val channel = kotlinx.coroutines.channels.Channel(capacity, overflow, onUndeliveredElement)
    private val elements by lazy { iterator() }
    private var pending: kotlinx.coroutines.channels.ChannelResult<E>? = null

    private fun takePending(): kotlinx.coroutines.channels.ChannelResult<E>? =
        pending?.takeIf { it.isSuccess }?.also { pending = null }

    override val isClosedForSend: Boolean get() = channel.isClosedForSend

    override suspend fun send(element: E) = channel.send(element)

    override val onSend: SelectClause2<E, SendChannel<E>> get() = channel.onSend as SelectClause2<E, SendChannel<E>>

    override fun offer(element: E): Boolean = channel.trySend(element).isSuccess

    override fun trySend(element: E): ChannelResult<Unit> = channel.trySend(element)

    override fun close(cause: Throwable?): Boolean = channel.close(cause)

    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) = channel.invokeOnClose(handler)

    override suspend fun receive(): E {
        takePending()?.let { return it.getOrThrow() }
        return channel.receive()
    }

    override suspend fun receiveOrClosed(): ValueOrClosed<E> {
        val result = takePending() ?: channel.receiveCatching()
        return if (result.isSuccess) ValueOrClosed.Value(result.getOrThrow()) else Closed(result.exceptionOrNull())
    }

    override suspend fun hasNext(): Boolean {
        val result = pending ?: channel.receiveCatching().also { pending = it }
        if (result.isClosed) result.exceptionOrNull()?.let { throw it }
        return result.isSuccess
    }

    override val onReceive: SelectClause1<E> get() = channel.onReceive

    /** Selects the next element; a closed channel fails the select instead of giving null. */
    override val onReceiveOrNull: SelectClause1<E?> get() = channel.onReceive

    override fun poll(): E? {
        takePending()?.let { return it.getOrThrow() }
        return channel.tryReceive().getOrNull()
    }

    override fun iterator(): ChannelIterator<E> {
        val source = channel.iterator()
        return object : ChannelIterator<E> {
            override suspend fun hasNext(): Boolean = source.hasNext()

            override fun next(): E = source.next()
        }
    }

    override fun cancel(cause: CancellationException?) = channel.cancel(cause)
}

/** A channel with a fixed buffer that drops as [overflow] says once it is full. */
internal class ArrayChannel<E>(
    capacity: Int,
    overflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?
) : BufferedChannel<E>(capacity, onUndeliveredElement, overflow)
