/*
 * Each get() builds a new AdObserver for the AdUnits.TTFTV_MREC unit from the same nine-argument
 * pattern as the other ad-unit factories here. Most inputs come fresh from injected providers,
 * while the AtomicFlagHolder is read from the static DisplayStateFactories.showFactory and
 * PropertyChangeSupport from the ContextHolder's value. Because nothing is stored, repeated calls
 * can yield objects built on different dependency instances.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import ads.navidad.loaders.AppServices
import ads.observer.AdObserver
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import storage.AdPlacementConfig
import factory.ContextHolder
import javax.inject.Provider
public class MrecAdFactory2(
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
        // Unlike its neighbours, this dependency is not a constructor parameter, so it can only be
        // changed through DisplayStateFactories.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        // A holder value that is not a PropertyChangeSupport throws ClassCastException.
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // Only the AdObserver type and the TTFTV_MREC unit distinguish this result from the other
        // ad-unit factories' output.
        return AdObserver(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.TTFTV_MREC,
            lifecycleObserver
        )
    }
}
