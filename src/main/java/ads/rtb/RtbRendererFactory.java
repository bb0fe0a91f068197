/*
 * Provider whose get builds a new NavidadAdapterFactory on every call from the AppServices and
 * AdapterProcessorFactory that its two providers return at that moment, plus the constant 1.
 */
package ads.rtb;

import ads.adapter.AdapterProcessorFactory;

import ads.adapters.NavidadAdapterFactory;

import ads.navidad.loaders.AppServices;

import javax.inject.Provider;



public final class RtbRendererFactory implements Provider {
    public final Provider configProvider;
    public final Provider eventBusProvider;

    public RtbRendererFactory(Provider configProvider, Provider eventBusProvider) {
        this.configProvider = configProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public Object get() {
        // Both providers are asked on each call, so the casts fail with ClassCastException if
        // either returns another type.
        return new NavidadAdapterFactory((AppServices) this.configProvider.get(), (AdapterProcessorFactory) this.eventBusProvider.get(), 1);
    }
}
