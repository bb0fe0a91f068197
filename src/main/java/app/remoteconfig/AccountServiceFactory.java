package app.remoteconfig;

import app.di.InternalEnvironmentInfoProvider;
import app.network4.ConfigCacheProvider;

/**
 * Builds a new AppInitializer per get(). Cache and store are resolved now; environment info and
 * the dispatcher are passed as mc.b_2.b results.
 */
public final class AccountServiceFactory implements mc.c {
    public final nc.a_2 cacheProvider;
    public final ContextServiceFactory contextServiceFactory;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final nc.a_2 dispatcherProvider;

    public AccountServiceFactory(nc.a_2 cacheProvider, ContextServiceFactory contextServiceFactory, InternalEnvironmentInfoProvider envProvider, nc.a_2 dispatcherProvider) {
        this.cacheProvider = cacheProvider;
        this.contextServiceFactory = contextServiceFactory;
        this.environmentProvider = envProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        ConfigCacheProvider cache = (ConfigCacheProvider) this.cacheProvider.get();
        // A new PendingRefreshStore each time, separate from the one ViewModelFactory gives
        // RemoteConfigManager.
        UserListStore store = (UserListStore) this.contextServiceFactory.get();
        lc.a_2 environmentInfo = mc.b_2.b(this.environmentProvider);
        lc.a_2 dispatcher = mc.b_2.b(this.dispatcherProvider);
        return new AppInitializer(cache, store, environmentInfo, dispatcher);
    }
}
