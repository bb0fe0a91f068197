package app.async

import app.functional.NoArgFunction
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** Waits in a coroutine until a value is there, then hands it on. */
object AsyncWaiter {
    /**
     * Asks [condition] every [interval] until it gives a value or [timeout] passes, then calls
     * [action] with that value (null when none came in time).
     */
    suspend fun waitFor(
        condition: NoArgFunction,
        action: (Any?) -> Any?,
        timeout: Duration = 5.seconds,
        interval: Duration = 50.milliseconds,
    ) {
        val value = withTimeoutOrNull(timeout) {
            var current = condition.invoke()
            while (current == null) {
                delay(interval)
                current = condition.invoke()
            }
            current
        }
        action(value)
    }
}
