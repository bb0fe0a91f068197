/*
 * Dagger factory whose get() resolves seven injected providers and the static component-running
 * flag holder, then passes them with AdUnits.DEFAULT_AUTO_NEWS to a new RensaTraProvider. Argument
 * order matters: the flag holder is sixth and the unit constant is eighth, between the
 * PropertyChangeSupport and the LifecycleObserver2.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import storage.AdPlacementConfig
import rensatra.RensaTraProvider
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

/**
 * Builds an RensaTraProvider for the default auto news unit from the same seven dependencies
 * the banner and interstitial factories take.
 */
class DefaultAutoNewsFactory(
  val adAdapterRegistryProvider: javax.inject.Provider<FactorySelector>,
  val adSelectorRegistryProvider: javax.inject.Provider<SelectorFactories>,
  val adStorageControllerProvider: javax.inject.Provider<AdPlacementConfig>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
  val lifecycleObserverProvider: javax.inject.Provider<LifecycleObserver2>
) : dagger.internal.Factory<RensaTraProvider> {

  override fun get(): RensaTraProvider {
    // If DisplayStateFactories.componentRunningControllerProvider yields something other than an
    // AtomicFlagHolder, the cast throws ClassCastException before the RensaTraProvider is
    // constructed.
    return RensaTraProvider(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), DisplayStateFactories.componentRunningControllerProvider.get() as AtomicFlagHolder, propertyChangeSupportProvider.get(), AdUnits.DEFAULT_AUTO_NEWS, lifecycleObserverProvider.get())
  }
}
