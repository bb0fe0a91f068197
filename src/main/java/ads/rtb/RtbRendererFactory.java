package ads.rtb;

import ads.adapter.AdapterProcessorFactory;

import ads.adapters.NavidadAdapterFactory;

import ads.navidad.loaders.AppServices;

import inject.Provider2;

import inject.provider.LazyProvider;

/**
 * Creates a new NavidadAdapterFactory on each get(); configProvider must supply AppServices and
 * eventBusProvider the AdapterProcessorFactory.
 */
public final class RtbRendererFactory implements Provider2 {
    public final LazyProvider configProvider;
    public final LazyProvider eventBusProvider;

    public RtbRendererFactory(LazyProvider configProvider, LazyProvider eventBusProvider) {
        this.configProvider = configProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public Object get() {
        return new NavidadAdapterFactory((AppServices) this.configProvider.get(), (AdapterProcessorFactory) this.eventBusProvider.get(), 1);
    }
}
