/*
 * Dagger factory that creates a new five-thread fixed pool on every get() and exposes it as a
 * coroutine dispatcher.
 */
package ad.providers

import app.async.NamedThreadFactory
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class ExecutorServiceFactory : dagger.internal.Factory<ExecutorCoroutineDispatcher> {

  override fun get(): ExecutorCoroutineDispatcher {
    val factory: ThreadFactory = Executors.defaultThreadFactory()
    // Threads are created through NamedThreadFactory, which is given 0 and wraps the platform
    // default thread factory.
    val service: ExecutorService = Executors.newFixedThreadPool(5, NamedThreadFactory(0, factory))
    // The dispatcher keeps this pool as its executor, so closing the dispatcher shuts the pool
    // down.
    return service.asCoroutineDispatcher()
  }
}
