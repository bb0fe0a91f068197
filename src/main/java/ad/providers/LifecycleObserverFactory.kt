/*
 * Dagger factory that builds a new LifecycleObserver2 around the AdConfig2 resolved on every
 * get().
 */
package ad.providers

import app.async.AdConfig2
import app.event.LifecycleObserver2

class LifecycleObserverFactory(
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>
) : dagger.internal.Factory<LifecycleObserver2> {

  override fun get(): LifecycleObserver2 {
    return LifecycleObserver2(taskExecutorServiceProvider.get())
  }
}
