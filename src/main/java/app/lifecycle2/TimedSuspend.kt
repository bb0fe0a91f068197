/*
 * Holds sentinel instances that are compared by identity. LazyValue uses UNINITIALIZED to mark a
 * cell whose initializer has not run yet or was reset.
 */
package app.lifecycle2

import org.slf4j.Logger

class TimedSuspend {
    companion object {
        @JvmField val UNINITIALIZED = TimedSuspend()

        @JvmField val NONE = TimedSuspend()

        @JvmField val PENDING = TimedSuspend()

        @JvmField var enabled: Boolean? = null
    }

    suspend fun runTimed(logger: Logger, message: String, block: suspend () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        block()
        System.currentTimeMillis()
    }
}
