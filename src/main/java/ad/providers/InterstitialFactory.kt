/*
 * Dagger factory that builds a new AdInstance for the AdUnits.DEFAULT_INTERSTITIAL unit on every
 * get(). The seven injected providers are resolved in argument order, and the sixth slot is filled
 * from the static component-running flag provider instead of an injected one.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.AdInstance
import ad.selection.SelectorFactories
import storage.AdPlacementConfig
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

class InterstitialFactory(
  val adAdapterRegistryProvider: javax.inject.Provider<FactorySelector>,
  val adSelectorRegistryProvider: javax.inject.Provider<SelectorFactories>,
  val adStorageControllerProvider: javax.inject.Provider<AdPlacementConfig>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
  val lifecycleObserverProvider: javax.inject.Provider<LifecycleObserver2>
) : dagger.internal.Factory<AdInstance> {

  override fun get(): AdInstance {
    // The AtomicFlagHolder cast throws ClassCastException if the static provider yields another
    // type; the unit constant goes eighth, just before the LifecycleObserver2.
    return AdInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), DisplayStateFactories.componentRunningControllerProvider.get() as AtomicFlagHolder, propertyChangeSupportProvider.get(), AdUnits.DEFAULT_INTERSTITIAL, lifecycleObserverProvider.get())
  }
}
