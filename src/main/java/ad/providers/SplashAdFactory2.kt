/*
 * Each get() constructs a new AdInstance for the AdUnits.DEFAULT_SPLASH unit. Six dependencies are
 * fetched from injected providers, the AtomicFlagHolder from the static
 * DisplayStateFactories.showFactory and PropertyChangeSupport from the ContextHolder's value, all
 * anew on every call. Any cast mismatch throws ClassCastException before construction, and only
 * the unit constant sets it apart from HotSplashAdFactory and NativeAdFactory.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.AdInstance
import ad.selection.SelectorFactories
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import storage.AdPlacementConfig
import factory.ContextHolder
import javax.inject.Provider
public class SplashAdFactory2(
    val adAdapterRegistryProvider: Provider<*>,
    val adSelectorRegistryProvider: Provider<*>,
    val adStorageControllerProvider: Provider<*>,
    val taskExecutorServiceProvider: Provider<*>,
    val appServicesProvider: Provider<*>,
    val propertyChangeSupportHolder: ContextHolder,
    val lifecycleObserverProvider: Provider<*>,
) : Provider<Any> {

    override fun get(): Any {
        val adAdapterRegistry = adAdapterRegistryProvider.get() as FactorySelector
        val adSelectorRegistry = adSelectorRegistryProvider.get() as SelectorFactories
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        val taskExecutorService = taskExecutorServiceProvider.get() as AdConfig2
        val appServices = appServicesProvider.get() as AppServices
        // Not injected, so this factory's output depends on global state in DisplayStateFactories.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        // The ContextHolder is read through value, and a wrong type throws ClassCastException.
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // The arguments follow the fetch order above, with DEFAULT_SPLASH fixed in the eighth
        // position.
        return AdInstance(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.DEFAULT_SPLASH,
            lifecycleObserver
        )
    }
}
