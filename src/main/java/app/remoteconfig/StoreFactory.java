/*
 * Dagger factory that builds a new ItemCache on every get() from a RemoteConfigRepository and a
 * CoroutineScope. The scope comes from ScopedDispatcherProviderB. ItemCache owns the
 * *StateContinuation classes in this package.
 */
package app.remoteconfig;

import app.di.ScopedDispatcherProviderB;

public final class StoreFactory implements dagger.internal.Factory {
    public final javax.inject.Provider itemApiProvider;
    public final ScopedDispatcherProviderB scopeProvider;

    public StoreFactory(javax.inject.Provider itemApiProvider, ScopedDispatcherProviderB scopeProvider) {
        this.itemApiProvider = itemApiProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        com.ixtenix.felis.core.config.RemoteConfigRepository itemApi = (com.ixtenix.felis.core.config.RemoteConfigRepository) this.itemApiProvider.get();
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scopeProvider.get();
        return new ItemCache(itemApi, scope);
    }
}
