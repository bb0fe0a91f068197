/*
 * Builds an InterstitialAdController bound to AdUnits.HOT_SPLASH, resolving each injected provider
 * at call time so every get() returns a new controller.
 */
package ad.providers

import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.placement.InterstitialAdController
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider

class HotSplashProvider(private val adUnitResultProcessorProvider: Provider<AdStateManager>
,   private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>
                        ) : Provider<InterstitialAdController> {
    override fun get(): InterstitialAdController {
        // The registry is passed before the result processor even though the fields are declared
        // the other way round; the call order follows the controller constructor.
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
