package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
abstract class DelayDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Take the timeout scheduling from Delay itself rather than any version inherited through
     * MainCoroutineDispatcher.
     */
    override fun invokeOnTimeout(time: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        super<Delay>.invokeOnTimeout(time, block, context)
}
