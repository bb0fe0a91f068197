/*
 * Produces a DreamBubbleController for AdUnits.DEFAULT_DREAM_BUBBLE. Each get() resolves the
 * injected providers and pulls the ad container provider and the hide display state from static
 * holders. It then builds a new controller. No casts are applied here, unlike the banner
 * factories.
 */
package ad.providers

import storage.AdPlacementConfig
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.provider.AdContainerProviderHolder
import ads.provider.DreamBubbleController
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import app.display.states.DisplayStateFactories
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider

class DefaultDreamBubbleProvider constructor(private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: Provider<AdStateManager>
    ,   private val adStorageControllerProvider: Provider<AdPlacementConfig>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>
    ,   private val lifecycleObserverProvider: Provider<LifecycleObserver2>) : Provider<DreamBubbleController> {

    override fun get(): DreamBubbleController {
        val adDisplayRegistry = adDisplayRegistryProvider.get()
        val adUnitResultProcessor = adUnitResultProcessorProvider.get()
        // Resolved, but not handed to the controller
        adStorageControllerProvider.get()
        val taskExecutorService = taskExecutorServiceProvider.get()
        // The container provider comes from the static AdContainerProviderHolder rather than the
        // constructor, so the result depends on whatever provider is registered there when get()
        // runs.
        val adContainerChoreographer = AdContainerProviderHolder.provider.get()
        val appServices = appServicesProvider.get()
        val adEventUtil = adEventUtilProvider.get()
        val displayStateController = DisplayStateFactories.hideFactory.get()
        val lifecycleObserver = lifecycleObserverProvider.get()
        // DreamBubbleController takes a different argument order from NavidadDisplayController:
        // the container and display state come after the event util, and the ad unit comes before
        // the lifecycle observer.
        return DreamBubbleController(
                adDisplayRegistry,
                adUnitResultProcessor,
                taskExecutorService,
                appServices,
                adEventUtil,
                adContainerChoreographer,
                displayStateController,
                AdUnits.DEFAULT_DREAM_BUBBLE,
                lifecycleObserver
        )
    }
}
