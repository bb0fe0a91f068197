/*
 * Creates an AdEnabledChecker on each get() from a freshly resolved Request2 and
 * ActivityAdController, in that order, and keeps neither between calls.
 */
package ad.providers

import ad.selection.Request2
import rensatra.AdEnabledChecker
import ads.display3.ActivityAdController
import javax.inject.Provider

class SelectorIxbeNiaProvider(private val selectorControllerProvider: Provider<Request2>,
                               private val displayControllerProvider: Provider<ActivityAdController>
                                ) : Provider<AdEnabledChecker> {
    override fun get(): AdEnabledChecker {
        return AdEnabledChecker(selectorControllerProvider.get(), displayControllerProvider.get()
                )
    }
}
