/*
 * Packs several flow operators into one class: each constructor records a mode in b plus a flow
 * and a function or target, and collect dispatches on b. Modes 1 and 2 can only be set through the
 * constructor that takes an explicit kind.
 */
package flow

import app.showcase.ShowCaseFlowCollector
import kotlin.coroutines.coroutineContext

class z_2 : h<Any> {
    // Selects which of the merged flow operators this instance performs
    val b: Int
    /**
     * Holds the suspend function in every mode except 3, where it holds the source flow.
     */
    val d: Any
    /**
     * Holds the upstream flow, except in mode 3, where it holds the target handed to the
     * collector.
     */
    val c_3: Any

    /**
     * The kind is stored unchecked, so any value outside 0 to 3 runs the last branch of collect.
     */
    constructor(upstream: h<*>, transform: kotlin.coroutines.jvm.internal.SuspendLambda, kind: Int) {
        b = kind
        c_3 = upstream
        d = transform
    }

    constructor(upstream: h<*>, action: suspend (i_2<Any>) -> Unit) {
        b = 0
        d = action as kotlin.coroutines.jvm.internal.SuspendLambda
        c_3 = upstream
    }

    constructor(upstream: v0_2<*>, predicate: suspend (Any) -> Boolean) {
        b = 4
        c_3 = upstream
        d = predicate as kotlin.coroutines.jvm.internal.SuspendLambda
    }

    constructor(source: Vc.s_2<*>, target: I0_2) {
        b = 3
        d = source
        c_3 = target
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: i_2<Any>) {
        when (b) {
            0 -> {
                // The action gets a wrapper bound to the current coroutine context, which is
                // released even if the action throws; the upstream is then never collected.
                val scoped = Vc.G_2(collector, coroutineContext)
                try {
                    (d as suspend (i_2<Any>) -> Unit)(scoped)
                } finally {
                    scoped.releaseIntercepted()
                }
                (c_3 as h<Any>).collect(collector)
            }
            // The handler runs only when j_2.b returns a non-null throwable.
            1 -> j_2.b(c_3 as h<Any>, collector)?.let { cause ->
                (d as suspend (i_2<Any>, Throwable) -> Unit)(collector, cause)
            }
            2 -> {
                // Counts predicate calls from zero: two returned throwables both accepted mean
                // attempts 0 then 1; a null result from j_2.b ends the loop.
                var attempt = 0L
                while (true) {
                    val cause = j_2.b(c_3 as h<Any>, collector) ?: break
                    if (!(d as suspend (i_2<Any>, Throwable, Long) -> Boolean)(
                            collector, cause, attempt,
                        )
                    ) {
                        // A false predicate rethrows the same throwable it was given.
                        throw cause
                    }
                    attempt++
                }
            }
            3 -> {
                val gate = kotlin.jvm.internal.F_2()
                val interrupt = ShowCaseFlowCollector(gate, 2, collector, c_3 as I0_2)
                (d as Vc.s_2<Any>).collect(interrupt)
            }
            else -> {
                val channel = D_2(collector, d as suspend (Any) -> Boolean)
                try {
                    (c_3 as v0_2<Any>).collect(channel)
                } catch (e: Vc.a_2) {
                    // Only an exception whose b is this exact channel is swallowed, so one raised
                    // for another instance still propagates.
                    if (e.b !== channel) throw e
                }
            }
        }
    }
}
