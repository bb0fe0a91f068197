/*
 * Each get call creates a new fixed pool of four threads, built through NamedThreadFactory over
 * the default factory, and wraps it as a coroutine dispatcher.
 */
package app.di

import app.async.NamedThreadFactory
import coroutines.ExecutorDispatcher
import java.util.concurrent.Executors
import javax.inject.Provider
class ExecutorProvider : Provider<Any> {
    override fun get(): Any {
        val executor = Executors.newFixedThreadPool(
            4,
            NamedThreadFactory(
                1,
                Executors.defaultThreadFactory()
            )
        )
        return ExecutorDispatcher(executor)
    }
}
