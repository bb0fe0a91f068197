/*
 * Dagger factory that produces RemoteConfigDependencies. Two of the deferred dependencies are this
 * package's own factories. SyncServiceFactory yields a QueryParamsBuilder and ManagerFactory
 * yields a UserDataProvider, so neither object is built until something asks its wrapper for it.
 * Fresh wrappers are made on every get(), so two RemoteConfigDependencies from separate calls
 * never share these lazily built objects.
 */
package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.connectivity2.ConnectivityObserver;
import app.di.ApiServiceProvider2;
import app.di.InternalEnvironmentInfoProvider;

/**
 * Builds RemoteConfigDependencies on each get(). Connectivity, environment info and the dispatcher
 * are resolved now. The other five are passed as DoubleCheck.provider results instead.
 */
public final class RepositoryFactory implements dagger.internal.Factory {
    /**
     * Passed to DoubleCheck.provider in get(), so it must implement javax.inject.Provider.
     */
    public final ApiServiceProvider2 apiServiceProvider;
    public final javax.inject.Provider serviceDiscoveryProvider;
    public final javax.inject.Provider connectivityProvider;
    public final SyncServiceFactory syncServiceFactory;
    public final ManagerFactory managerFactory;
    public final javax.inject.Provider analyticsProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final javax.inject.Provider dispatcherProvider;

    public RepositoryFactory(ApiServiceProvider2 apiServiceProvider2, javax.inject.Provider discoveryProvider, javax.inject.Provider connectivityProvider, SyncServiceFactory remoteConfigServiceFactory, ManagerFactory remoteConfigCacheFactory, javax.inject.Provider analyticsProvider, InternalEnvironmentInfoProvider envProvider, javax.inject.Provider dispatcherProvider) {
        this.apiServiceProvider = apiServiceProvider2;
        this.serviceDiscoveryProvider = discoveryProvider;
        this.connectivityProvider = connectivityProvider;
        this.syncServiceFactory = remoteConfigServiceFactory;
        this.managerFactory = remoteConfigCacheFactory;
        this.analyticsProvider = analyticsProvider;
        this.environmentProvider = envProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // The argument order must follow the RemoteConfigDependencies constructor. The javax.inject.Provider
        // values share one type, so swapping two of them still compiles.
        javax.inject.Provider apiServiceProvider = dagger.internal.DoubleCheck.provider(this.apiServiceProvider);
        // The memoizing wrapper calls the underlying provider on its first get() only. Later calls
        // return that same object.
        javax.inject.Provider discoveryProvider = dagger.internal.DoubleCheck.provider(this.serviceDiscoveryProvider);
        ConnectivityObserver connectivity = (ConnectivityObserver) this.connectivityProvider.get();
        // Nothing runs yet. The first get() on this wrapper runs SyncServiceFactory.get(), which
        // resolves its four inputs and builds one QueryParamsBuilder.
        javax.inject.Provider syncServiceProvider = dagger.internal.DoubleCheck.provider(this.syncServiceFactory);
        // Likewise, ManagerFactory.get() and its nine lookups run only on the first get() of this
        // wrapper.
        javax.inject.Provider cacheProvider = dagger.internal.DoubleCheck.provider(this.managerFactory);
        javax.inject.Provider analyticsProvider = dagger.internal.DoubleCheck.provider(this.analyticsProvider);
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.dispatcherProvider.get();
        return new RemoteConfigDependencies(apiServiceProvider, discoveryProvider, connectivity, syncServiceProvider, cacheProvider, analyticsProvider, environmentInfo, dispatcher);
    }
}
