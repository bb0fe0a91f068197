/*
 * A provider that builds a new FactorySelector on each get and fills it from five injected
 * providers.
 */
package ad.adapter.callback;

import javax.inject.Provider;


import ads.adapter.AdNetworkFactory;



import ads.navidad.loaders.AppServices;

import java.util.ArrayList;
import java.util.Set;

public final class FactorySelectorFactory implements Provider {
    public final Provider adConfigProvider;
    public final Provider setProvider;
    public final Provider primaryFactoryProvider;
    public final Provider secondaryFactoryProvider;
    public final Provider fallbackFactoryProvider;

    public FactorySelectorFactory(
            Provider adConfigProvider,
            Provider setProvider,
            Provider primaryFactoryProvider,
            Provider secondaryFactoryProvider,
            Provider fallbackFactoryProvider
    ) {
        this.adConfigProvider = adConfigProvider;
        this.setProvider = setProvider;
        this.primaryFactoryProvider = primaryFactoryProvider;
        this.secondaryFactoryProvider = secondaryFactoryProvider;
        this.fallbackFactoryProvider = fallbackFactoryProvider;
    }

    /**
     * Every call queries each of the five providers once and returns a new selector.
     */
    @Override
    public final Object get() {
        AppServices s = (AppServices) adConfigProvider.get();
        Set networkFactories = (Set) setProvider.get();
        // The provider roles shift when they are stored: primaryFactoryProvider becomes
        // defaultFactory, the final fallback; secondaryFactoryProvider becomes preferredFactory;
        // and fallbackFactoryProvider becomes secondaryFactory. Keep this mapping in mind when
        // changing the injection.
        AdNetworkFactory foundFactory = (AdNetworkFactory)primaryFactoryProvider.get();
        AdNetworkFactory preferredFactory = (AdNetworkFactory)secondaryFactoryProvider.get();
        AdNetworkFactory fallbackFactory = (AdNetworkFactory)fallbackFactoryProvider.get();
        FactorySelector selector = new FactorySelector();
        selector.factories = networkFactories;
        selector.defaultFactory = foundFactory;
        selector.preferredFactory = preferredFactory;
        selector.secondaryFactory = fallbackFactory;
        // extras starts out empty, and findFactory does not read it.
        selector.extras = new ArrayList<>(4);
        return selector;
    }
}
