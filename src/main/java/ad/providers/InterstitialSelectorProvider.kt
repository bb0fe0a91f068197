/*
 * Pairs a freshly resolved Request2 with an ActivityAdController into a Pair2 on each get(),
 * selector first and display controller second.
 */
package ad.providers

import ads.display3.ActivityAdController
import ad.selection.Request2
import app.pair.Pair2
import javax.inject.Provider

class InterstitialSelectorProvider(private val selectorControllerProvider: Provider<Request2>
,   private val displayControllerProvider: Provider<ActivityAdController>) : Provider<Pair2> {

    override fun get(): Pair2 {
        return Pair2(selectorControllerProvider.get(), displayControllerProvider.get()
                )
    }
}
