package app.channels

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel

/** A channel that a consumer reads to its end; cancelled when the consumer stops. */
typealias ConsumableChannel = ReceiveChannel<*>

object ChannelCancellation {

    /** Cancels [channel] once its consumer stopped, with [cause] as a cancellation (none when it ended normally). */
    @JvmStatic
    fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
        channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
    }
}

object SendResults {

    /** Throws the cause that closed the channel when a send failed on it; a send that went through passes. */
    @JvmStatic
    fun check(result: ChannelResult<*>) {
        result.exceptionOrNull()?.let { throw it }
    }
}
