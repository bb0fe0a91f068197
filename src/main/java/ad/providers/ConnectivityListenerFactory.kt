package ad.providers

import ads.display2.AdUnitReporter
import ads.navidad.loaders.AppServices
import app.connectivity2.ConnectivityObserver
import app.event.LifecycleObserver2
import javax.inject.Provider
/**
 * Each get() call returns a new AdUnitReporter. Unlike its sibling factories, the lifecycle
 * observer comes from a Provider<Any> supplier.
 */
public class ConnectivityListenerFactory(
    val appServicesProvider: Provider<*>,
    val connectivityObserverFactory: ConnectivityObserverFactory,
    val lifecycleObserverSupplier: Provider<Any>,
) : Provider<Any> {
    override fun get(): Any {
        val appServices = appServicesProvider.get() as AppServices
        val connectivityObserver = connectivityObserverFactory.get() as ConnectivityObserver
        val lifecycleObserver = lifecycleObserverSupplier.get() as LifecycleObserver2

        return AdUnitReporter(appServices, connectivityObserver, lifecycleObserver)
    }
}
