package setup;

import javax.inject.Provider;

import ads.adapter.AdapterProcessorFactory;
import ads.navidad.loaders.AppServices;
import app.ads11.AdAdapterFactory;

/**
 * The ad network factory the mediation falls back to when no other factory matches a unit: the
 * proxy factory of the outside ad networks. Each get() builds a new one.
 */
public final class SetupFactory implements Provider {
    public final Provider appServicesProvider;
    public final Provider processorFactoryProvider;

    public SetupFactory(Provider appServicesProvider, Provider processorFactoryProvider) {
        this.appServicesProvider = appServicesProvider;
        this.processorFactoryProvider = processorFactoryProvider;
    }

    @Override
    public Object get() {
        return new AdAdapterFactory((AppServices) appServicesProvider.get(), (AdapterProcessorFactory) processorFactoryProvider.get());
    }
}
