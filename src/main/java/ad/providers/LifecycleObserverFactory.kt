package ad.providers

import app.async.AdConfig2
import app.event.LifecycleObserver2

class LifecycleObserverFactory(
  val taskExecutorServiceProvider: nc.a_2<AdConfig2>
) : mc.c<LifecycleObserver2> {

  override fun get(): LifecycleObserver2 {
    // The observer depends only on the task executor.
    return LifecycleObserver2(taskExecutorServiceProvider.get())
  }
}
