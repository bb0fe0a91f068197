package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

/** What a full buffer does with one more element: suspend the sender, or drop the oldest or the newest. */
typealias AdClientIndexMap = kotlinx.coroutines.channels.BufferOverflow

/** The outcome of a non-suspending send or receive. */
typealias ChannelResult<T> = kotlinx.coroutines.channels.ChannelResult<T>

/** The sending side of a channel. */
interface SendChannel<in E> {
    val isClosedForSend: Boolean

    suspend fun send(element: E)

    val onSend: SelectClause2<E, SendChannel<E>>

    /** Sends at once when there is room; false otherwise. */
    fun offer(element: E): Boolean

    fun trySend(element: E): ChannelResult<Unit>

    /** Closes the channel for sending; false when it was closed already. */
    fun close(cause: Throwable? = null): Boolean

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}

/** The receiving side of a channel. */
interface ReceiveChannel<out E> {
    suspend fun receive(): E

    /** The next element, or Closed with the cause once the channel is closed. */
    suspend fun receiveOrClosed(): ValueOrClosed<E>

    /** Whether another element is to come, waiting for it if need be. */
    suspend fun hasNext(): Boolean

    val onReceive: SelectClause1<E>

    val onReceiveOrNull: SelectClause1<E?>

    /** The next element if one is there now; null otherwise. */
    fun poll(): E?

    operator fun iterator(): ChannelIterator<E>

    fun cancel(cause: CancellationException?)
}

/** A channel that can both send and receive. */
interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {
    companion object {
        /** The buffer size of a channel made with the default capacity. */
        const val CHANNEL_DEFAULT_CAPACITY = 64
    }
}

/** Iterates over a channel's elements, suspending until the next one arrives. */
interface ChannelIterator<out E> {
    suspend operator fun hasNext(): Boolean

    operator fun next(): E
}

/** The scope of a producer: a coroutine that is the send side of its channel. */
interface ProducerScope<in E> : CoroutineScope, SendChannel<E>

/** A received element ([Value]) or the channel's close ([Closed]). */
abstract class ValueOrClosed<out T> {
    /** A received element. */
    data class Value<out T>(val value: T) : ValueOrClosed<T>()
}
