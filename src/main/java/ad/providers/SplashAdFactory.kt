/*
 * Dagger factory that builds a new InterstitialAdController bound to the AdUnits.DEFAULT_SPLASH
 * unit from five injected providers.
 */
package ad.providers

import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.placement.InterstitialAdController
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits

class SplashAdFactory(
  val adUnitResultProcessorProvider: javax.inject.Provider<AdStateManager>,
  val adDisplayRegistryProvider: javax.inject.Provider<DisplayStrategyProvider>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>,
  val appServicesProvider: javax.inject.Provider<AppServices>,
  val adEventUtilProvider: javax.inject.Provider<AdEventJson>
) : dagger.internal.Factory<InterstitialAdController> {

  override fun get(): InterstitialAdController {
    // The display strategy provider goes first and the AdStateManager second, which swaps their
    // field order; the unit constant always comes last.
    return InterstitialAdController(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), AdUnits.DEFAULT_SPLASH)
  }
}
