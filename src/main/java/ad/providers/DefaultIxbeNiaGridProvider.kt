/*
 * Supplies a new ActivityAdController for AdUnits.DEFAULT_GAME_WALL_GRID on each get(), resolving
 * all five injected providers at call time instead of keeping a cached controller.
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

class DefaultIxbeNiaGridProvider(private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: Provider<AdStateManager>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>) : Provider<ActivityAdController> {

    override fun get(): ActivityAdController {
        // The order of the provider results must match ActivityAdController's constructor; the
        // trailing constant is the only placement-specific argument.
        return ActivityAdController(
                adDisplayRegistryProvider.get(),
                adUnitResultProcessorProvider.get(),
                taskExecutorServiceProvider.get(),
                appServicesProvider.get(),
                adEventUtilProvider.get(),
                AdUnits.DEFAULT_GAME_WALL_GRID
        )
    }
}
