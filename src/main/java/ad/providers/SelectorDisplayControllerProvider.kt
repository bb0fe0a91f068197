package ad.providers

import ads.display.DisplayController
import ads.display2.AdShower
import ad.selection.Request2
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class SelectorDisplayControllerProvider(private val selectorControllerProvider: LazyProvider<Request2>
,   private val displayControllerProvider: LazyProvider<DisplayController>) : Provider2<AdShower> {

    /**
     * Each call resolves the selector first and passes it first, followed by the display
     * controller.
     */
    override fun get(): AdShower {
        return AdShower(selectorControllerProvider.get(), displayControllerProvider.get()
                )
    }
}
