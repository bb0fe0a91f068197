package purpose;

import ad.selection.SelectorFactories;
import ads.adapter.AdapterConfigsSupplier;
import ads.adapter.MediationProviderFactory;

import javax.inject.Provider;

/**
 * Builds the ad units' selectors from the units' storages, the mediation modules and the adapter
 * configs; the component keeps one.
 */
public final class PurposeBasis implements dagger.internal.Factory<SelectorFactories> {
    public final MediationProviderFactory storagesProvider;
    public final Provider modulesProvider;
    public final AdapterConfigsSupplier adapterConfigsProvider;

    public PurposeBasis(MediationProviderFactory storagesProvider, Provider modulesProvider,
            AdapterConfigsSupplier adapterConfigsProvider) {
        this.storagesProvider = storagesProvider;
        this.modulesProvider = modulesProvider;
        this.adapterConfigsProvider = adapterConfigsProvider;
    }

    @Override
    public SelectorFactories get() {
        return new SelectorFactories(storagesProvider.get(), modulesProvider.get(), adapterConfigsProvider.get());
    }
}
