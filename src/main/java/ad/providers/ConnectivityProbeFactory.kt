/*
 * Each get() fetches AppServices, a ConnectivityObserver and a LifecycleObserver2 anew, in that
 * order, and returns a fresh AdUnitReporter that combines them.
 */
package ad.providers

import ads.display2.AdUnitReporter
import ads.navidad.loaders.AppServices
import app.connectivity2.ConnectivityObserver
import app.event.LifecycleObserver2
import javax.inject.Provider
public class ConnectivityProbeFactory(
    val appServicesProvider: Provider<*>,
    val connectivityObserverFactory: ConnectivityObserverFactory,
    val lifecycleObserverProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        val appServices = appServicesProvider.get() as AppServices
        // This dependency comes from a typed ConnectivityObserverFactory field, yet its result is
        // still cast, so another type throws ClassCastException.
        val connectivityObserver = connectivityObserverFactory.get() as ConnectivityObserver
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        return AdUnitReporter(appServices, connectivityObserver, lifecycleObserver)
    }
}
