/*
 * Dagger factory for RealtimeEventService. Each get call pulls one value from each of the five
 * providers and constructs a new service, so no instance is cached here.
 */
package app.adconfig;

import ad.providers.DataProvider;
import ad.providers.DispatcherProvider;
import ad.providers.FactoryProvider;
import app.compliance.scanner.EnvironmentInfo;
import app.connectivity2.ConnectivityObserver;
import kotlinx.coroutines.CoroutineScope;

public final class SessionManagerFactory implements dagger.internal.Factory {
    /**
     * Supplies the SessionDependency, which is the service's first constructor argument.
     */
    public final javax.inject.Provider dependencyProvider;
    public final javax.inject.Provider sessionConfigProvider;
    public final DataProvider dataProvider;
    public final FactoryProvider factoryProvider;
    /**
     * Yields the CoroutineScope passed to the service as its last argument.
     */
    public final DispatcherProvider dispatcherProvider;

    public SessionManagerFactory(javax.inject.Provider dependencyProvider, javax.inject.Provider sessionConfigProvider, DataProvider dataProvider, FactoryProvider factoryProvider, DispatcherProvider dispatcherProvider) {
        this.dependencyProvider = dependencyProvider;
        this.sessionConfigProvider = sessionConfigProvider;
        this.dataProvider = dataProvider;
        this.factoryProvider = factoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the constructor: dependency, config, connectivity observer,
        // environment info, scope. A provider that returns another type throws ClassCastException.
        return new RealtimeEventService((SessionDependency) this.dependencyProvider.get(),
                (SessionConfig) this.sessionConfigProvider.get(),
                (ConnectivityObserver) this.dataProvider.get(),
                (EnvironmentInfo) this.factoryProvider.get(),
                (CoroutineScope) this.dispatcherProvider.get());
    }
}
