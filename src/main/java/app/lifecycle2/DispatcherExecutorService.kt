/*
 * Adapts a coroutine dispatcher to the ExecutorService interface. execute hands each runnable to
 * the dispatcher's executor, and the submit and invokeAll methods inherited from
 * AbstractExecutorService go through execute. Shutdown is unsupported: shutdown, shutdownNow and
 * awaitTermination throw IllegalStateException, while isShutdown and isTerminated always return
 * false.
 */
package app.lifecycle2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

class DispatcherExecutorService(dispatcher: CoroutineDispatcher) :
    AbstractExecutorService() {
    private val executor = dispatcher.asExecutor()

    override fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    override fun shutdown() = throw IllegalStateException("shutdown() is not supported")

    override fun shutdownNow(): MutableList<Runnable> =
        throw IllegalStateException("shutdownNow() is not supported")

    override fun isShutdown() = false

    override fun isTerminated() = false

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
        throw IllegalStateException("awaitTermination() is not supported")
}
