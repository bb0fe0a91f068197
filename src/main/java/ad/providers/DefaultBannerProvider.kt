/*
 * Assembles a NavidadDisplayController for AdUnits.DEFAULT_BANNER. Each get() resolves every
 * injected provider in turn and takes the hide display state from a shared static factory. It
 * casts the container and state objects to the types the constructor expects and returns a fresh
 * controller. The wiring matches AdjustableBannerProvider except for the container provider type
 * and the ad unit constant.
 */
package ad.providers

import storage.AdPlacementConfig
import ads.display.ControllerState
import ads.display.NavidadDisplayController
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.ads.banner.BannerContainerProvider
import app.async.AdConfig2
import app.display.states.DisplayStateFactories
import app.ads.banner.ProviderAdViewBase
import app.display.states.ContainerStateHolder
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider

class DefaultBannerProvider(private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: Provider<ControllerState>
    ,   private val adStorageControllerProvider: Provider<AdPlacementConfig>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val bannerAdContainerChoreographerProvider: BannerContainerProvider
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>
    ,   private val lifecycleObserverProvider: Provider<LifecycleObserver2>
    ,   ) : Provider<NavidadDisplayController> {

    override fun get(): NavidadDisplayController {
        val adDisplayRegistry = adDisplayRegistryProvider.get()
        val adUnitResultProcessor = adUnitResultProcessorProvider.get()
        // Resolved, but not handed to the controller
        adStorageControllerProvider.get()
        val taskExecutorService = taskExecutorServiceProvider.get()
        // BannerContainerProvider is held directly rather than through a Provider, yet it is
        // still resolved on every call.
        val bannerAdContainerChoreographer = bannerAdContainerChoreographerProvider.get()
        val appServices = appServicesProvider.get()
        val adEventUtil = adEventUtilProvider.get()
        // Taken from the static DisplayStateFactories, not from the constructor, so every banner
        // built here shares whatever factory is registered there.
        val displayStateController = DisplayStateFactories.hideFactory.get()
        val lifecycleObserver = lifecycleObserverProvider.get()

        // Positional arguments must line up with the controller constructor; either cast fails
        // with ClassCastException at this point if the resolved object has a different type.
        return NavidadDisplayController(
                adDisplayRegistry,
                adUnitResultProcessor,
                taskExecutorService,
                bannerAdContainerChoreographer as ProviderAdViewBase,
                appServices,
                adEventUtil,
                AdUnits.DEFAULT_BANNER,
                displayStateController as ContainerStateHolder,
                lifecycleObserver
        )
    }
}
