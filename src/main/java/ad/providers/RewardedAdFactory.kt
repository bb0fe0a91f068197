/*
 * Each get() builds a new InterstitialAdController for the AdUnits.DEFAULT_REWARDED unit. It takes
 * two separate AdPlacementConfig dependencies from distinct providers, which makes ten constructor
 * arguments where the other ad-unit factories pass nine. The AtomicFlagHolder comes from the
 * static DisplayStateFactories.showFactory and PropertyChangeSupport from the ContextHolder's
 * value. Nothing is cached between calls.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import ads.navidad.loaders.AppServices
import app.ads5.InterstitialAdController
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import storage.AdPlacementConfig
import factory.ContextHolder
import javax.inject.Provider
public class RewardedAdFactory(
    val adAdapterRegistryProvider: Provider<*>,
    val adSelectorRegistryProvider: Provider<*>,
    val adStorageControllerProvider: Provider<*>,
    val adDisplayStorageControllerProvider: Provider<*>,
    val taskExecutorServiceProvider: Provider<*>,
    val appServicesProvider: Provider<*>,
    val propertyChangeSupportHolder: ContextHolder,
    val lifecycleObserverProvider: Provider<*>,
) : Provider<Any> {

    override fun get(): Any {
        val adAdapterRegistry = adAdapterRegistryProvider.get() as FactorySelector
        val adSelectorRegistry = adSelectorRegistryProvider.get() as SelectorFactories
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        // Both configs share the AdPlacementConfig type, so swapping them here or in the call
        // below would still compile yet exchange their roles.
        val adDisplayStorageController = adDisplayStorageControllerProvider.get() as AdPlacementConfig
        val taskExecutorService = taskExecutorServiceProvider.get() as AdConfig2
        val appServices = appServicesProvider.get() as AppServices
        // This is the one dependency not supplied through the constructor, which makes
        // DisplayStateFactories shared global input.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // adStorageController comes before adDisplayStorageController, matching the order of the
        // fetches above.
        return InterstitialAdController(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            adDisplayStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.DEFAULT_REWARDED,
            lifecycleObserver
        )
    }
}
