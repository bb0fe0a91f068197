package ad.providers

import ads.display3.ActivityAdController
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class AutoNewsDisplayProvider(private val adDisplayRegistryProvider: LazyProvider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: LazyProvider<AdStateManager>
    ,   private val taskExecutorServiceProvider: LazyProvider<AdConfig2>
    ,   private val appServicesProvider: LazyProvider<AppServices>
    ,   private val adEventUtilProvider: LazyProvider<AdEventJson>
) : Provider2<ActivityAdController> {

    /**
     * Resolves every dependency on each call and builds a fresh controller for DEFAULT_AUTO_NEWS.
     * The arguments follow ActivityAdController's parameter order, with the ad unit last.
     */
    override fun get(): ActivityAdController {
            return ActivityAdController(
                    adDisplayRegistryProvider.get(),
                    adUnitResultProcessorProvider.get(),
                    taskExecutorServiceProvider.get(),
                    appServicesProvider.get(),
                    adEventUtilProvider.get(),
                    AdUnits.DEFAULT_AUTO_NEWS
            )
        }
}
