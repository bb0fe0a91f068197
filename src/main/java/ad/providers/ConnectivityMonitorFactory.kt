/*
 * Each get() builds a new AdUnitReporter from three dependencies, fetched in a fixed order:
 * AppServices, then the ConnectivityObserverFactory result, then the lifecycle observer.
 */
package ad.providers

import ads.display2.AdUnitReporter
import ads.navidad.loaders.AppServices
import app.connectivity2.ConnectivityObserver
import app.event.LifecycleObserver2
import javax.inject.Provider
public class ConnectivityMonitorFactory(
    val appServicesProvider: Provider<*>,
    val connectivityObserverFactory: ConnectivityObserverFactory,
    val lifecycleObserverProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        val appServices = appServicesProvider.get() as AppServices
        val connectivityObserver = connectivityObserverFactory.get() as ConnectivityObserver
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // A failed cast on any of the three lines above ends the call before an AdUnitReporter is
        // created.
        return AdUnitReporter(appServices, connectivityObserver, lifecycleObserver)
    }
}
