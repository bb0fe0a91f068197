package tasks

import java.util.concurrent.TimeoutException

/** Fails the source's task with a TimeoutException unless it has completed already. */
class TimeoutRunnable(private val source: TaskCompletionSource) : Runnable {
    override fun run() {
        source.trySetException(TimeoutException())
    }
}
