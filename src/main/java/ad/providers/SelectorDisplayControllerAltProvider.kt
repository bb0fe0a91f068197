package ad.providers

import ads.display.DisplayController
import ads.display2.AdShower
import ad.selection.Request2
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class SelectorDisplayControllerAltProvider(private val selectorControllerProvider: LazyProvider<Request2>
,   private val displayControllerProvider: LazyProvider<DisplayController>) : Provider2<AdShower> {

    /**
     * Wiring matches SelectorDisplayControllerProvider exactly. Each call builds a new AdShower.
     */
    override fun get(): AdShower {
        return AdShower(selectorControllerProvider.get(),
                displayControllerProvider.get())
    }

}
