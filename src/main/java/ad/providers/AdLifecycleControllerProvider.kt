package ad.providers

import ads.observer.AdLifecycleController
import ads.navidad.loaders.AppServices
import app.event.LifecycleObserver2
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class AdLifecycleControllerProvider(
        private val appServicesProvider: LazyProvider<AppServices>,
        private val lifecycleObserverProvider: LazyProvider<LifecycleObserver2>
) : Provider2<AdLifecycleController> {

    /**
     * Builds a new controller per call. App services are resolved before the lifecycle observer.
     */
    override fun get(): AdLifecycleController {
        return AdLifecycleController(appServicesProvider.get(), lifecycleObserverProvider.get())
    }

}
