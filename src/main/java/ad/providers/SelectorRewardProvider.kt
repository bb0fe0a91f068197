package ad.providers

import ads.placement.InterstitialAdController
import app.splash.SplashAdFlow
import ad.selection.Request2
import javax.inject.Provider as Provider2
import javax.inject.Provider as Provider3
import javax.inject.Provider as LazyProvider

class SelectorRewardProvider(private val displayControllerProvider: Provider3<InterstitialAdController>
,   private val selectorControllerProvider: LazyProvider<Request2>) : Provider2<SplashAdFlow> {

    override fun get(): SplashAdFlow {
        // The trailing 1 is a fixed argument to SplashAdFlow. The selector goes first even though
        // it is declared second.
        return SplashAdFlow(selectorControllerProvider.get(), displayControllerProvider.get(), 1
                )
    }
}
