/*
 * Dagger factory that creates a new DreamBubbleAdUnit for AdUnits.DEFAULT_DREAM_BUBBLE on every
 * get(). It uses the same seven injected providers, the same static flag holder and the same
 * argument layout as the banner factories, and only the constructed type and the unit constant
 * differ.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import storage.AdPlacementConfig
import ads.navidad.loaders.AppServices
import ads.provider.DreamBubbleAdUnit
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

class DreamBubbleFactory(
  val adAdapterRegistryProvider: javax.inject.Provider<FactorySelector>,
  val adSelectorRegistryProvider: javax.inject.Provider<SelectorFactories>,
  val adStorageControllerProvider: javax.inject.Provider<AdPlacementConfig>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
  val lifecycleObserverProvider: javax.inject.Provider<LifecycleObserver2>
) : dagger.internal.Factory<DreamBubbleAdUnit> {

  override fun get(): DreamBubbleAdUnit {
    // The flag holder is read from the static DisplayStateFactories provider and cast, which
    // throws ClassCastException on a mismatch; the unit constant sits between
    // PropertyChangeSupport and LifecycleObserver2.
    return DreamBubbleAdUnit(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), DisplayStateFactories.componentRunningControllerProvider.get() as AtomicFlagHolder, propertyChangeSupportProvider.get(), AdUnits.DEFAULT_DREAM_BUBBLE, lifecycleObserverProvider.get())
  }
}
