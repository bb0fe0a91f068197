/*
 * Builds a RequestContext from a Request2 and an AdUnitsLoader on each get(); the selector is
 * passed first although the display provider is declared first.
 */
package ad.providers

import ads.core.AdUnitsLoader
import ad.selection.Request2
import adrequest.RequestContext
import javax.inject.Provider

class SelectorNativeProvider(private val displayControllerProvider: Provider<AdUnitsLoader>
,   private val selectorControllerProvider: Provider<Request2>): Provider<RequestContext> {
    override fun get(): RequestContext {
        return RequestContext(
                selectorControllerProvider.get(), displayControllerProvider.get()
        )
    }
}
