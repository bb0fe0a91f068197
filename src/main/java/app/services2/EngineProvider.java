package app.services2;

import app.connectivity2.ConnectivityObserver;
import app.context.RequestSigner;
import app.di.ServiceDiscoveryProvider;
import app.discovery.AppBaseUrlStore;
import app.lazy.LazyProvider;
import app.providers.Provider2;
import request.CacheKey;
import request.ComplianceEnvironment;
import request.RestRequestApi;

/**
 * Builds a new RequestExecution on every get call, taking each dependency from its provider at
 * that moment.
 */
public final class EngineProvider implements Provider2 {
    public final LazyProvider sessionProvider;
    public final ServiceDiscoveryProvider resourceProvider;
    public final LazyProvider metadataProvider;
    public final LazyProvider storageProvider;
    public final LazyProvider clockProvider;
    public final LazyProvider configProvider;

    public EngineProvider(LazyProvider sessionProvider, ServiceDiscoveryProvider resourceProvider, LazyProvider metadataProvider, LazyProvider storageProvider, LazyProvider clockProvider, LazyProvider configProvider) {
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
        this.metadataProvider = metadataProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each provider is cast to the type in its argument slot, e.g. clockProvider to
        // ConnectivityObserver. A provider returning another type fails here with
        // ClassCastException.
        return new RequestExecution((RequestSigner) this.sessionProvider.get(), (AppBaseUrlStore) this.resourceProvider.get(), (CacheKey) this.metadataProvider.get(), (ComplianceEnvironment) this.storageProvider.get(), (ConnectivityObserver) this.clockProvider.get(), (RestRequestApi) this.configProvider.get());
    }
}
