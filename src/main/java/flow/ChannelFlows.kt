package flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

/** The channel's elements as a flow that one collector consumes, as the performance spans are sent. */
fun <T> ReceiveChannel<T>.asFlow(): Flow<T> = consumeAsFlow()
