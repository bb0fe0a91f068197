/*
 * Builds a new AdLifecycleController on each get() call, resolving the app services and lifecycle
 * observer providers at that moment and passing them in constructor order.
 */
package ad.providers

import ads.observer.AdLifecycleController
import ads.navidad.loaders.AppServices
import app.event.LifecycleObserver2
import javax.inject.Provider

class AdLifecycleControllerProvider(
        private val appServicesProvider: Provider<AppServices>,
        private val lifecycleObserverProvider: Provider<LifecycleObserver2>
) : Provider<AdLifecycleController> {

    override fun get(): AdLifecycleController {
        return AdLifecycleController(appServicesProvider.get(), lifecycleObserverProvider.get())
    }

}
