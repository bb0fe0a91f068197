/*
 * Each get() assembles a new AdInstance for the HOT_SPLASH ad unit. Six dependencies come from
 * injected providers, the component-running flag comes from the static
 * DisplayStateFactories.showFactory instead of a constructor argument, and PropertyChangeSupport
 * is read from the ContextHolder's value. Nothing is cached, so every call sees whatever those
 * sources hold at that moment.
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
public class HotSplashAdFactory(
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
        // This dependency is not injected, so changing it means changing DisplayStateFactories,
        // which every ad-unit factory here also reads.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        // The holder is read through value, not get(), and a value of another type throws
        // ClassCastException.
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // The hard-coded AdUnits.HOT_SPLASH is the only argument that sets this apart from
        // NativeAdFactory and SplashAdFactory2, which build the same AdInstance type.
        return AdInstance(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.HOT_SPLASH,
            lifecycleObserver
        )
    }
}
