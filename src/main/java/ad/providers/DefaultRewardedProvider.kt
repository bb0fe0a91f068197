package ad.providers

import ads.display3.ActivityAdController
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider as Provider2
import javax.inject.Provider as Provider3
import javax.inject.Provider as LazyProvider

/**
 * Only the processor is a Provider3. The other four are LazyProvider.
 */
class DefaultRewardedProvider(private val adUnitResultProcessorProvider: Provider3<AdStateManager>
,   private val adDisplayRegistryProvider: LazyProvider<DisplayStrategyProvider>
    ,   private val taskExecutorServiceProvider: LazyProvider<AdConfig2>
    ,   private val appServicesProvider: LazyProvider<AppServices>
    ,   private val adEventUtilProvider: LazyProvider<AdEventJson>
                            ): Provider2<ActivityAdController> {

    /**
     * Builds a DEFAULT_REWARDED controller per call. The processor, declared first, is passed
     * second, after the display registry.
     */
    override fun get(): ActivityAdController {
        return ActivityAdController(
                adDisplayRegistryProvider.get(),
                adUnitResultProcessorProvider.get(),
                taskExecutorServiceProvider.get(),
                appServicesProvider.get(),
                adEventUtilProvider.get(),
                AdUnits.DEFAULT_REWARDED
        )
    }
}
