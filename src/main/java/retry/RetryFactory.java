package retry;

import javax.inject.Provider;

import ads.adapter.AdapterProcessorFactory;
import ads.adapters.NavidadAdapterFactory;
import ads.navidad.loaders.AppServices;

/**
 * The preferred ad network factory of the mediation: the offline adapter factory (variant 0 of
 * NavidadAdapterFactory, matched for "o7offline" units). Each get() builds a new one.
 */
public final class RetryFactory implements Provider {
    public final Provider appServicesProvider;
    public final Provider processorFactoryProvider;

    public RetryFactory(Provider appServicesProvider, Provider processorFactoryProvider) {
        this.appServicesProvider = appServicesProvider;
        this.processorFactoryProvider = processorFactoryProvider;
    }

    @Override
    public Object get() {
        return new NavidadAdapterFactory((AppServices) appServicesProvider.get(), (AdapterProcessorFactory) processorFactoryProvider.get(), 0);
    }
}
