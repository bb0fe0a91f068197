/*
 * Builds a new AdShower on each get() from the current Request2 and DisplayController, passing the
 * selector first and the display controller second.
 */
package ad.providers

import ads.display.DisplayController
import ads.display2.AdShower
import ad.selection.Request2
import javax.inject.Provider

class SelectorDisplayControllerProvider(private val selectorControllerProvider: Provider<Request2>
,   private val displayControllerProvider: Provider<DisplayController>) : Provider<AdShower> {

    override fun get(): AdShower {
        return AdShower(selectorControllerProvider.get(), displayControllerProvider.get()
                )
    }
}
