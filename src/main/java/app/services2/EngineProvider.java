/*
 * Dependency-injection provider that holds six providers and passes their current results into the
 * NetworkConfig constructor on each get. Nothing is cached, so each call sees whatever the
 * providers return at that moment.
 */
package app.services2;

import app.connectivity2.ConnectivityObserver;
import app.context.RequestSigner;
import app.di.ServiceDiscoveryProvider;
import app.discovery.AppBaseUrlStore;
import javax.inject.Provider;
import request.CommonQueryParamsProvider;
import request.ComplianceEnvironment;
import request.RestRequestApi;

/**
 * Builds a new NetworkConfig on every get call, taking each dependency from its provider at
 * that moment.
 */
public final class EngineProvider implements Provider {
    public final Provider sessionProvider;
    public final ServiceDiscoveryProvider resourceProvider;
    public final Provider metadataProvider;
    public final Provider storageProvider;
    public final Provider clockProvider;
    public final Provider configProvider;

    public EngineProvider(Provider sessionProvider, ServiceDiscoveryProvider resourceProvider, Provider metadataProvider, Provider storageProvider, Provider clockProvider, Provider configProvider) {
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
        this.metadataProvider = metadataProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // The order follows the NetworkConfig constructor. storageProvider supplies the
        // ComplianceEnvironment and clockProvider the ConnectivityObserver. A provider returning
        // some other type fails here with ClassCastException.
        return new NetworkConfig((RequestSigner) this.sessionProvider.get(), (AppBaseUrlStore) this.resourceProvider.get(), (CommonQueryParamsProvider) this.metadataProvider.get(), (ComplianceEnvironment) this.storageProvider.get(), (ConnectivityObserver) this.clockProvider.get(), (RestRequestApi) this.configProvider.get());
    }
}
