package app.async

import app.functional.NoArgFunction
import app.functional.OneArgFunction
import kotlin.time.Duration.Companion.milliseconds

/** The wait of AsyncWaiter under the name that its continuation (ContinuationState) re-enters. */
object CacheResult {
    /**
     * Asks [flow] until it gives a value or [timeoutMillis] pass, then hands that value (null when
     * none came in time) to [collector].
     */
    @JvmStatic
    suspend fun execute(timeoutMillis: Long, flow: NoArgFunction, collector: OneArgFunction) {
        AsyncWaiter.waitFor(flow, collector::invoke, timeoutMillis.milliseconds)
    }
}
