/*
 * Supplies an ActivityAdController for AdUnits.DEFAULT_MANUAL_NEWS, resolving the five injected
 * providers and constructing a new controller on each get() call.
 */
package ad.providers

import ads.display3.ActivityAdController
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider

class DefaultTalbeVioProvider(private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: Provider<AdStateManager>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>) : Provider<ActivityAdController> {

    override fun get(): ActivityAdController {
        // Same positional order as the other ActivityAdController factories; the ad unit constant
        // is the only argument that ties this controller to its placement.
        return ActivityAdController(
                adDisplayRegistryProvider.get(),
                adUnitResultProcessorProvider.get(),
                taskExecutorServiceProvider.get(),
                appServicesProvider.get(),
                adEventUtilProvider.get(),
                AdUnits.DEFAULT_MANUAL_NEWS
        )
    }
}
