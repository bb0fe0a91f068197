/*
 * Turns a suspending block into a pull-style iterator. yield stores a value, marks it READY and
 * suspends, keeping its continuation in nextStep. hasNext resumes that continuation until a value
 * is READY, or until the block ends, which resumeWith records as DONE. nextStep must hold the
 * block's start before the first hasNext.
 */
package deferred

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * An iterator over the values that a suspending block yields: each hasNext runs the block on to
 * its next yield, or to its end. [nextStep] is where the block goes on from.
 */
class DeferredTask : Iterator<Any?>, Continuation<Unit> {
    @JvmField
    var nextStep: Continuation<Unit>? = null

    private var state = NOT_READY
    private var nextValue: Any? = null

    suspend fun yield(value: Any?) {
        nextValue = value
        state = READY
        // Returning COROUTINE_SUSPENDED parks the block without a dispatcher, so it next runs on
        // the thread that calls hasNext.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            nextStep = continuation
            COROUTINE_SUSPENDED
        }
    }

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                READY -> return true
                DONE -> return false
                else -> {
                    val step = nextStep ?: throw IllegalStateException("No step to run")
                    // Cleared before resuming so a step never runs twice; the block's next yield
                    // sets it again.
                    nextStep = null
                    step.resumeWith(Result.success(Unit))
                }
            }
        }
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        // Back to NOT_READY so the next hasNext resumes the block instead of returning this value
        // again.
        state = NOT_READY
        val value = nextValue
        nextValue = null
        return value
    }

    override fun resumeWith(result: Result<Unit>) {
        // An exception from the block is rethrown out of the hasNext that resumed it, and state is
        // not set to DONE.
        result.getOrThrow()
        state = DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val NOT_READY = 0
        const val READY = 1
        const val DONE = 2
    }
}
