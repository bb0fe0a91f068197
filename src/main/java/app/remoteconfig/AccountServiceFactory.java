/*
 * Dagger factory that wires the remote-config AppInitializer. Its store comes from
 * ContextServiceFactory, whose get() builds a new PendingRefreshStore, so each AppInitializer gets
 * its own store instance.
 */
package app.remoteconfig;

import app.di.InternalEnvironmentInfoProvider;
import disk.cache.DiskCache;

/**
 * Builds a new AppInitializer per get(). Cache and store are resolved now; environment info and
 * the dispatcher are passed as DoubleCheck.provider results.
 */
public final class AccountServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider cacheProvider;
    public final ContextServiceFactory contextServiceFactory;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final javax.inject.Provider dispatcherProvider;

    public AccountServiceFactory(javax.inject.Provider cacheProvider, ContextServiceFactory contextServiceFactory, InternalEnvironmentInfoProvider envProvider, javax.inject.Provider dispatcherProvider) {
        this.cacheProvider = cacheProvider;
        this.contextServiceFactory = contextServiceFactory;
        this.environmentProvider = envProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        DiskCache cache = (DiskCache) this.cacheProvider.get();
        UserListStore store = (UserListStore) this.contextServiceFactory.get();
        // DoubleCheck.provider returns a memoizing wrapper. Its first get() calls the wrapped
        // provider and later calls return the same object. These wrappers are new on every call
        // here, so the memoization is per AppInitializer.
        javax.inject.Provider environmentInfo = dagger.internal.DoubleCheck.provider(this.environmentProvider);
        javax.inject.Provider dispatcher = dagger.internal.DoubleCheck.provider(this.dispatcherProvider);
        return new AppInitializer(cache, store, environmentInfo, dispatcher);
    }
}
