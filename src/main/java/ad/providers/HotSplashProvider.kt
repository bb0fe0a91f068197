package ad.providers

import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.placement.InterstitialAdController
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider as Provider2
import javax.inject.Provider as Provider3
import javax.inject.Provider as LazyProvider

/**
 * The processor is declared first here but passed second to the controller. Keep that swap in mind
 * when editing either list.
 */
class HotSplashProvider(private val adUnitResultProcessorProvider: Provider3<AdStateManager>
,   private val adDisplayRegistryProvider: LazyProvider<DisplayStrategyProvider>
    ,   private val taskExecutorServiceProvider: LazyProvider<AdConfig2>
    ,   private val appServicesProvider: LazyProvider<AppServices>
    ,   private val adEventUtilProvider: LazyProvider<AdEventJson>
                        ) : Provider2<InterstitialAdController> {
    override fun get(): InterstitialAdController {
        // Builds an InterstitialAdController for HOT_SPLASH, not an ActivityAdController like the
        // other providers.
        return InterstitialAdController(
                adDisplayRegistryProvider.get(),
                adUnitResultProcessorProvider.get(),
                taskExecutorServiceProvider.get(),
                appServicesProvider.get(),
                adEventUtilProvider.get(),
                AdUnits.HOT_SPLASH
        )
    }
}
