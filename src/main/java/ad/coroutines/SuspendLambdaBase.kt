/*
 * Continuation base that carries a coroutine context and caches its intercepted form. The
 * one-argument constructor takes the context from the completion, and reading context throws when
 * none was given. intercepted() queries the context's interceptor once and keeps the result.
 */
package ad.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class SuspendLambdaBase(
    private val contextValue: CoroutineContext?,
    completion: Continuation<Any?>?
) : ContinuationBase(completion) {

    constructor(completion: Continuation<Any?>?) : this(completion?.context, completion)

    override val context: CoroutineContext
        get() = contextValue!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    // Resolves the interceptor once and caches the result
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // A cached wrapper distinct from this can only have come from an interceptor, so the
            // !! holds.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // The marker records release so a later call to intercepted() does not intercept again.
        this.intercepted = ReleasedContinuation
    }
}
