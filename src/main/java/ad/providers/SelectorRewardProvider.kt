/*
 * Creates a SplashAdFlow on each get() from the current Request2 and InterstitialAdController, in
 * that order, plus a fixed third argument of 1.
 */
package ad.providers

import ads.placement.InterstitialAdController
import app.splash.SplashAdFlow
import ad.selection.Request2
import javax.inject.Provider

class SelectorRewardProvider(private val displayControllerProvider: Provider<InterstitialAdController>
,   private val selectorControllerProvider: Provider<Request2>) : Provider<SplashAdFlow> {

    override fun get(): SplashAdFlow {
        return SplashAdFlow(selectorControllerProvider.get(), displayControllerProvider.get(), 1
                )
    }
}
