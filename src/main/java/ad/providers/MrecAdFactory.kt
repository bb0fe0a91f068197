/*
 * Dagger factory that assembles an AdDisplayController for the AdUnits.TTFTV_MREC unit. get()
 * resolves the injected providers one at a time, pulls the MREC container choreographer and the
 * container state holder from static factories with casts, then passes nine arguments in the
 * controller's constructor order. Unlike the banner-style factories, it takes a
 * DisplayStrategyProvider, an AdStateManager and AdEventJson in place of the adapter and selector
 * registries.
 */
package ad.providers

import storage.AdPlacementConfig
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.mrec.MrecAdContainerChoreographer
import ads.mrec.MrecAdContainerChoreographerFactory
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import app.display.states.ContainerStateHolder
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import display.AdDisplayController

class MrecAdFactory(
  val adDisplayRegistryProvider: javax.inject.Provider<DisplayStrategyProvider>,
  val adUnitResultProcessorProvider: javax.inject.Provider<AdStateManager>,
  val adStorageControllerProvider: javax.inject.Provider<AdPlacementConfig>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val adEventUtilProvider: javax.inject.Provider<AdEventJson>,
  val lifecycleObserverProvider: javax.inject.Provider<LifecycleObserver2>
) : dagger.internal.Factory<AdDisplayController> {

  override fun get(): AdDisplayController {
    val adDisplayRegistry: DisplayStrategyProvider = adDisplayRegistryProvider.get()
    val adUnitResultProcessor: AdStateManager = adUnitResultProcessorProvider.get()
    // Resolved here although the display controller does not take it.
    val adStorageController: AdPlacementConfig = adStorageControllerProvider.get()
    val taskExecutorService: AdConfig2 = taskExecutorServiceProvider.get()
    // This value comes from a static provider rather than an injected one, and the cast throws
    // ClassCastException if that provider returns another type.
    val mrecAdContainerChoreographer = MrecAdContainerChoreographerFactory.provider.get() as MrecAdContainerChoreographer
    val appServices: AppServices = appServicesProvider.get()
    val adEventUtil: AdEventJson = adEventUtilProvider.get()
    // This reads displayStateControllerProvider, not the componentRunningControllerProvider that
    // the banner factories use, and casts the result to ContainerStateHolder.
    val displayStateController = DisplayStateFactories.displayStateControllerProvider.get() as ContainerStateHolder
    val lifecycleObserver: LifecycleObserver2 = lifecycleObserverProvider.get()
    // The argument order differs from the order of the locals above: the choreographer goes sixth,
    // the state holder seventh, and the unit constant eighth.
    return AdDisplayController(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil, mrecAdContainerChoreographer, displayStateController, AdUnits.TTFTV_MREC, lifecycleObserver)
  }
}
