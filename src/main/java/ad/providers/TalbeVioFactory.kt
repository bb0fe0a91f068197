package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import ad.storage.AdPlacementConfig
import rensatra.SecondaryAdProvider
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

/**
 * Builds a SecondaryAdProvider for the default manual news unit from the same seven dependencies
 * as the other ad unit factories.
 */
class TalbeVioFactory(
  val adAdapterRegistryProvider: nc.a_2<FactorySelector>,
  val adSelectorRegistryProvider: nc.a_2<SelectorFactories>,
  val adStorageControllerProvider: nc.a_2<AdPlacementConfig>,
  val taskExecutorServiceProvider: nc.a_2<AdConfig2>,
  val appServicesProvider: nc.a_2<AppServices>,
  val propertyChangeSupportProvider: mc.d_2<PropertyChangeSupport>,
  val lifecycleObserverProvider: nc.a_2<LifecycleObserver2>
) : mc.c<SecondaryAdProvider> {

  override fun get(): SecondaryAdProvider {
    // The shared running flag is cast to AtomicFlagHolder. Any other type from that provider
    // throws ClassCastException here.
    return SecondaryAdProvider(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), DisplayStateFactories.componentRunningControllerProvider.get() as AtomicFlagHolder, propertyChangeSupportProvider.a, AdUnits.DEFAULT_MANUAL_NEWS, lifecycleObserverProvider.get())
  }
}
