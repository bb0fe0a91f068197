/*
 * Supplies a new NavidadAdapterFactory in offline mode (variant 0) on every get call. It is built
 * from whatever AppServices and AdapterProcessorFactory the two injected providers return at that
 * moment.
 */
package ads.adapters;

import javax.inject.Provider;

import javax.inject.Provider;



import ads.navidad.loaders.AppServices;

import ads.adapter.AdapterProcessorFactory;

public final class AdapterFactoryProvider implements Provider {
    public final Provider dependenciesProvider;
    public final Provider parserProvider;

    /**
     * The argument order is crossed: the first argument becomes parserProvider and the second
     * becomes dependenciesProvider.
     */
    public AdapterFactoryProvider(Provider provider, Provider lazyProvider) {
        this.dependenciesProvider = lazyProvider;
        this.parserProvider = provider;
    }

    @Override
    public Object get() {
        AppServices appServices = (AppServices) this.dependenciesProvider.get();
        AdapterProcessorFactory adapterProcessorFactory = (AdapterProcessorFactory) this.parserProvider.get();
        return new NavidadAdapterFactory(appServices, adapterProcessorFactory, 0);
    }
}
