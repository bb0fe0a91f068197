package ad.providers

import ads.core.AdUnitsLoader
import ad.selection.Request2
import adrequest.RequestContext
import javax.inject.Provider as Provider2
import javax.inject.Provider as Provider3
import javax.inject.Provider as LazyProvider

class SelectorNativeProvider(private val displayControllerProvider: Provider3<AdUnitsLoader>
,   private val selectorControllerProvider: LazyProvider<Request2>): Provider2<RequestContext> {
    /**
     * The constructor takes the loader first, but RequestContext receives the selector first.
     */
    override fun get(): RequestContext {
        return RequestContext(
                selectorControllerProvider.get(), displayControllerProvider.get()
        )
    }
}
