/*
 * Runs coroutines on the thread of a Handler's looper by posting each block, delay and timeout to
 * that handler, and falls back to Dispatchers.IO when the handler refuses a post. Two instances
 * share one handler. The plain one always dispatches. Its immediate twin, built along with it,
 * runs a block in place when the caller is already on the handler's looper. Delayed work is capped
 * at MAX_DELAY and removed from the handler when its continuation is cancelled or its handle is
 * disposed.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutines to a Handler's thread. The immediate form runs a block in place when the
 * caller is already on that thread.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class PurposeBasis(
    private val handler: Handler,
    private val name: String? = null,
    immediate: Boolean = false
) : DelayDispatcher() {

    private val invokeImmediately: Boolean = immediate

    /**
     * The twin is built with immediate = true, so its own immediate returns itself and the chain
     * stops at one extra instance.
     */
    override val immediate: PurposeBasis =
        if (invokeImmediately) this else PurposeBasis(handler, name, true)

    /**
     * The plain dispatcher answers true everywhere; the immediate one answers false only when
     * Looper.myLooper() is handler.looper, and then the block runs in place.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            // The looper has quit: run the block elsewhere rather than lose it.
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched resumes the continuation right on the handler thread, without
        // dispatching a second time.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Cancelling the coroutine removes the posted block, so it never resumes a cancelled
            // continuation.
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            Dispatchers.IO.dispatch(continuation.context, block)
        }
    }

    override fun invokeOnTimeout(time: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, time.coerceAtMost(MAX_DELAY))) {
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        Dispatchers.IO.dispatch(context, block)
        return DisposableHandle { }
    }

    override fun toString(): String {
        val str = name ?: handler.toString()
        return if (invokeImmediately) "$str.immediate" else str
    }

    override fun equals(other: Any?): Boolean =
        other is PurposeBasis && other.handler === handler && other.invokeImmediately == invokeImmediately

    /**
     * Consistent with equals: the handler's identity hash combined with a different constant for
     * each value of the immediate flag.
     */
    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237

    private companion object {
        /**
         * postDelayed adds the delay to the current uptime, so capping it at half of
         * Long.MAX_VALUE keeps that sum from overflowing; a delay of Long.MAX_VALUE becomes
         * MAX_DELAY.
         */
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
