/*
 * Dagger factory that creates a new AdObserverImpl for the AdUnits.DEFAULT_BANNER unit on every
 * get(). The seven injected providers supply every argument except two: the sixth comes from the
 * static component-running flag provider, and the eighth is the fixed unit constant.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import storage.AdPlacementConfig
import ads.display2.AdObserverImpl
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

class DefaultBannerFactory(
  val adAdapterRegistryProvider: javax.inject.Provider<FactorySelector>,
  val adSelectorRegistryProvider: javax.inject.Provider<SelectorFactories>,
  val adStorageControllerProvider: javax.inject.Provider<AdPlacementConfig>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
  val lifecycleObserverProvider: javax.inject.Provider<LifecycleObserver2>
) : dagger.internal.Factory<AdObserverImpl> {

  override fun get(): AdObserverImpl {
    // This wiring matches AdjustableBannerFactory apart from the unit constant; the
    // AtomicFlagHolder cast throws ClassCastException if the static provider returns another type.
    return AdObserverImpl(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), DisplayStateFactories.componentRunningControllerProvider.get() as AtomicFlagHolder, propertyChangeSupportProvider.get(), AdUnits.DEFAULT_BANNER, lifecycleObserverProvider.get())
  }
}
