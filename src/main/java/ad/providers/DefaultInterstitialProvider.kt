/*
 * Supplies a new ActivityAdController for AdUnits.DEFAULT_INTERSTITIAL on every get(), resolving
 * the registry, result processor, executor config, app services and event util providers at call
 * time.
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

class DefaultInterstitialProvider(private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
,   private val adUnitResultProcessorProvider: Provider<AdStateManager>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>): Provider<ActivityAdController> {
    /**
     * Expression body with the same positional order as the other ActivityAdController factories;
     * only the ad unit constant distinguishes this placement.
     */
    override fun get(): ActivityAdController = ActivityAdController(
            adDisplayRegistryProvider.get(),
            adUnitResultProcessorProvider.get(),
            taskExecutorServiceProvider.get(),
            appServicesProvider.get(),
            adEventUtilProvider.get(),
            AdUnits.DEFAULT_INTERSTITIAL
    )

}
