/*
 * Each get() creates a new ActivityAdController bound to AdUnits.DEFAULT_GAME_WALL_GRID. Six
 * dependencies are pulled from providers in declaration order, the AtomicFlagHolder comes from the
 * static DisplayStateFactories.showFactory, and PropertyChangeSupport is taken from the
 * ContextHolder's value. All casts run before construction, so any type mismatch throws
 * ClassCastException and leaves nothing half-built.
 */
package ad.providers

import ad.adapter.callback.FactorySelector
import ad.selection.SelectorFactories
import ads.navidad.loaders.AppServices
import app.adloader.ActivityAdController
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import storage.AdPlacementConfig
import factory.ContextHolder
import javax.inject.Provider
public class IxbeNiaGridAdFactory(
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
        // This comes from shared static state, not from this factory's constructor, so tests
        // cannot swap it through this class.
        val componentRunningController = DisplayStateFactories.showFactory.get() as AtomicFlagHolder
        // ContextHolder is read through its value property rather than a Provider call.
        val propertyChangeSupport = propertyChangeSupportHolder.value as PropertyChangeSupport
        val lifecycleObserver = lifecycleObserverProvider.get() as LifecycleObserver2

        // The unit constant is fixed in this code, and the other eight arguments follow the order
        // in which they were fetched.
        return ActivityAdController(
            adAdapterRegistry,
            adSelectorRegistry,
            adStorageController,
            taskExecutorService,
            appServices,
            componentRunningController,
            propertyChangeSupport,
            AdUnits.DEFAULT_GAME_WALL_GRID,
            lifecycleObserver
        )
    }
}
