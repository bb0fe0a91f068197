/*
 * Dagger factory that builds an AdapterProcessorFactory from AppServices and the values of
 * ConnectivityObserverProvider and PerformanceTrackerProvider, which are held as concrete factory
 * classes rather than as javax.inject.Provider.
 */
package ad.providers

import ads.adapter.AdapterProcessorFactory
import ads.navidad.loaders.AppServices

class ConnectivityPerformanceProvider(
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val connectivityObserverProvider: ConnectivityObserverProvider,
  val performanceTrackerProvider: PerformanceTrackerProvider
) : dagger.internal.Factory<AdapterProcessorFactory> {

  override fun get(): AdapterProcessorFactory {
    return AdapterProcessorFactory(appServicesProvider.get(), connectivityObserverProvider.get(), performanceTrackerProvider.get())
  }
}
