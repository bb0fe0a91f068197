package ad.providers

import ad.selection.Request2
import rensatra.AdEnabledChecker
import ads.display3.ActivityAdController
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class SelectorIxbeNiaProvider(private val selectorControllerProvider: LazyProvider<Request2>,
                               private val displayControllerProvider: LazyProvider<ActivityAdController>
                                ) : Provider2<AdEnabledChecker> {
    /**
     * Pairs the selector with an ActivityAdController. Each call resolves both and builds a new
     * checker.
     */
    override fun get(): AdEnabledChecker {
        return AdEnabledChecker(selectorControllerProvider.get(), displayControllerProvider.get()
                )
    }
}
