package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher as O0_2
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
abstract class DelayDispatcher : O0_2(), Delay {
    /**
     * Take the timeout scheduling from Delay itself rather than any version inherited through
     * O0_2.
     */
    override fun invokeOnTimeout(time: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        super<Delay>.invokeOnTimeout(time, block, context)
}
