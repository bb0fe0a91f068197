package ad.providers

import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.placement.InterstitialAdController
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits

/**
 * Builds an InterstitialAdController fixed to the splash ad unit. Each call to get asks every
 * provider again.
 */
class SplashAdFactory(
  val adUnitResultProcessorProvider: mc.e<AdStateManager>,
  val adDisplayRegistryProvider: nc.a_2<DisplayStrategyProvider>,
  val taskExecutorServiceProvider: nc.a_2<AdConfig2>,
  val appServicesProvider: nc.a_2<AppServices>,
  val adEventUtilProvider: nc.a_2<AdEventJson>
) : mc.c<InterstitialAdController> {

  override fun get(): InterstitialAdController {
    // The registry goes before the result processor, the reverse of the constructor parameter
    // order.
    return InterstitialAdController(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), AdUnits.DEFAULT_SPLASH)
  }
}
