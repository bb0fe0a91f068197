/*
 * Dagger factory that builds RemoteConfigManager, which the other factories here feed into. Each
 * get() calls RepositoryFactory, ContextServiceFactory and AccountServiceFactory directly. So each
 * manager gets its own RemoteConfigDependencies and its own PendingRefreshStore. Its
 * AppInitializer holds yet another PendingRefreshStore, built through AccountServiceFactory's own
 * ContextServiceFactory. The ConfigMapper comes from the static TimeUtils.factory rather than an
 * injected provider.
 */
package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.connectivity2.ConnectivityObserver;
import app.di.InternalEnvironmentInfoProvider;
import app.di.ScopedDispatcherProviderA;
import app.factory.ApplicationState;
import app.network2.JsonParser;
import app.timing.ConfigMapper;
import app.timing.TimeUtils;

public final class ViewModelFactory implements dagger.internal.Factory {
    public final javax.inject.Provider applicationStateProvider;
    /**
     * These factories are held by concrete type and called straight from get(), not wrapped in
     * DoubleCheck, so every get() runs their full construction.
     */
    public final RepositoryFactory repositoryFactory;
    public final ContextServiceFactory contextServiceFactory;
    public final javax.inject.Provider jsonParserProvider;
    public final javax.inject.Provider connectivityProvider;
    public final AccountServiceFactory accountServiceFactory;
    public final javax.inject.Provider storeProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final javax.inject.Provider networkProvider;
    public final javax.inject.Provider ioProvider;
    public final ScopedDispatcherProviderA scopeProvider;
    public final javax.inject.Provider mainDispatcherProvider;
    public final javax.inject.Provider defaultDispatcherProvider;

    public ViewModelFactory(javax.inject.Provider applicationStateProvider, RepositoryFactory remoteConfigRepositoryFactory, ContextServiceFactory contextServiceFactory,
            javax.inject.Provider jsonParserProvider, javax.inject.Provider connectivityProvider, AccountServiceFactory remoteConfigClientFactory,
            javax.inject.Provider storeProvider, InternalEnvironmentInfoProvider envProvider, javax.inject.Provider networkProvider,
            javax.inject.Provider ioProvider, ScopedDispatcherProviderA scopeProvider, javax.inject.Provider mainDispatcherProvider, javax.inject.Provider defaultDispatcherProvider) {
        this.applicationStateProvider = applicationStateProvider;
        this.repositoryFactory = remoteConfigRepositoryFactory;
        this.contextServiceFactory = contextServiceFactory;
        this.jsonParserProvider = jsonParserProvider;
        this.connectivityProvider = connectivityProvider;
        this.accountServiceFactory = remoteConfigClientFactory;
        this.storeProvider = storeProvider;
        this.environmentProvider = envProvider;
        this.networkProvider = networkProvider;
        this.ioProvider = ioProvider;
        this.scopeProvider = scopeProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.defaultDispatcherProvider = defaultDispatcherProvider;
    }

    @Override
    public Object get() {
        ApplicationState applicationState = (ApplicationState) this.applicationStateProvider.get();
        // A new RemoteConfigDependencies with fresh memoizing wrappers, so nothing lazy is shared
        // with earlier managers.
        RemoteConfigDependencies dependencies = (RemoteConfigDependencies) this.repositoryFactory.get();
        // ContextServiceFactory.get() returns a new PendingRefreshStore, separate from the one
        // inside configCache below.
        UserListStore userListStore = (UserListStore) this.contextServiceFactory.get();
        // Taken from a static factory, so it cannot be changed through this factory's constructor.
        ConfigMapper configMapper = (ConfigMapper) TimeUtils.factory.get();
        JsonParser jsonParser = (JsonParser) this.jsonParserProvider.get();
        ConnectivityObserver connectivity = (ConnectivityObserver) this.connectivityProvider.get();
        // Built by AccountServiceFactory, which also resolves its DiskCache and makes one more
        // PendingRefreshStore.
        AppInitializer configCache = (AppInitializer) this.accountServiceFactory.get();
        // Store, network and io are passed as DoubleCheck.provider results, while the scope and both
        // dispatchers are resolved here.
        javax.inject.Provider storeProvider = dagger.internal.DoubleCheck.provider(this.storeProvider);
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        javax.inject.Provider networkProvider = dagger.internal.DoubleCheck.provider(this.networkProvider);
        javax.inject.Provider ioProvider = dagger.internal.DoubleCheck.provider(this.ioProvider);
        // The scope comes from ScopedDispatcherProviderA, which differs from the
        // ScopedDispatcherProviderB that StoreFactory uses for ItemCache.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scopeProvider.get();
        kotlinx.coroutines.CoroutineDispatcher mainDispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.mainDispatcherProvider.get();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.defaultDispatcherProvider.get();

        // The argument order must match RemoteConfigManager's constructor. The three javax.inject.Provider values
        // share one type, so swapping two would still compile.
        return new RemoteConfigManager(applicationState, dependencies, userListStore, configMapper, jsonParser,
                connectivity, configCache, storeProvider, environmentInfo, networkProvider, ioProvider,
                coroutineScope, mainDispatcher, defaultDispatcher);
    }
}
