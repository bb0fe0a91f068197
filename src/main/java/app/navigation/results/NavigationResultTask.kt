/*
 * Function object with two uses chosen by the constructor: kind 0 offers a navigation result to
 * one ActivityResultListener and records whether it was handled, and kind 1 forwards an analytics
 * event insert to DaoDefaultBodies with the given limit.
 */
package app.navigation.results

import analytics.AnalyticsEventDao_Impl
import app.navigation2.ActivityResultListener
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao
import com.ixtenix.felis.navigation.impl.NavigationResult
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class NavigationResultTask : (Any?) -> Any? {
    val kind: Int
    val target: Any?
    val code: Int
    val argument: Any?

    constructor(delivered: Ref.BooleanRef, requestCode: Int, result: NavigationResult) {
        this.kind = 0
        this.target = delivered
        this.code = requestCode
        this.argument = result
    }

    /**
     * Here code carries the limit passed to insertWithOverflow.
     */
    constructor(dao: AnalyticsEventDao_Impl, event: O7AnalyticsEvent, limit: Int) {
        this.kind = 1
        this.target = dao
        this.argument = event
        this.code = limit
    }

    override fun invoke(p0: Any?): Any? {
        if (kind == 0) {
            val listener = p0 as ActivityResultListener
            val delivered = target as Ref.BooleanRef
            val result = argument as NavigationResult
            // Once delivered is true it stays true without calling later listeners; for example if
            // the first listener returns false and the second true, the second consumes the result
            // and a third is never called.
            var handled = true
            // Stop offering the result once a listener has handled it
            if (!delivered.element) {
                val data = result.data
                handled = listener.onActivityResult(code, result.resultCode, data)
            }
            delivered.element = handled
            return Unit
        } else {
            // Runs the DAO's default insert body with the given continuation
            @Suppress("UNCHECKED_CAST")
            return DaoDefaultBodies.insertWithOverflow(
                target as AnalyticsEventDao_Impl,
                argument as O7AnalyticsEvent,
                code,
                p0 as Continuation<Any?>
            )
        }
    }
}
