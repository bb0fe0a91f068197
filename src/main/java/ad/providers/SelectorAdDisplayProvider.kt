/*
 * Dagger factory that pairs a Request2 selector with an InterstitialAdController into a new
 * SplashAdFlow.
 */
package ad.providers

import ad.selection.Request2
import ads.placement.InterstitialAdController
import app.splash.SplashAdFlow

class SelectorAdDisplayProvider(
  val displayControllerProvider: javax.inject.Provider<InterstitialAdController>,
  val selectorControllerProvider: javax.inject.Provider<Request2>
) : dagger.internal.Factory<SplashAdFlow> {

  override fun get(): SplashAdFlow {
    // The selector goes first and the display controller second, the reverse of the field order,
    // followed by a trailing 0.
    return SplashAdFlow(selectorControllerProvider.get(), displayControllerProvider.get(), 0)
  }
}
