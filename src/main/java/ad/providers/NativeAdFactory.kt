/*
 * Each get() returns a new AdInstance for the AdUnits.DEFAULT_NATIVE unit. Dependencies are
 * gathered on every call, six from providers, one from the static
 * DisplayStateFactories.showFactory and one from the ContextHolder's value. A failed cast stops
 * the call before the AdInstance constructor runs. Apart from the unit constant, the assembly
 * matches HotSplashAdFactory and SplashAdFactory2.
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
public class NativeAdFactory(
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
        // Read from static state rather than injected, so every call depends on what showFactory
        // returns at that time.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        // value is read directly, and a wrong type throws ClassCastException.
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // DEFAULT_NATIVE is fixed here, and the remaining arguments stay in the order the
        // AdInstance constructor receives them.
        return AdInstance(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.DEFAULT_NATIVE,
            lifecycleObserver
        )
    }
}
