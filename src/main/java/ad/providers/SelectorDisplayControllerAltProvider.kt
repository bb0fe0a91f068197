/*
 * Combines a Request2 and a DisplayController into a new AdShower on each get(); the body matches
 * SelectorDisplayControllerProvider.
 */
package ad.providers

import ads.display.DisplayController
import ads.display2.AdShower
import ad.selection.Request2
import javax.inject.Provider

class SelectorDisplayControllerAltProvider(private val selectorControllerProvider: Provider<Request2>
,   private val displayControllerProvider: Provider<DisplayController>) : Provider<AdShower> {

    override fun get(): AdShower {
        return AdShower(selectorControllerProvider.get(),
                displayControllerProvider.get())
    }

}
