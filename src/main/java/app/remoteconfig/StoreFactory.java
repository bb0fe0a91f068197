package app.remoteconfig;

import app.di.ScopedDispatcherProviderB;

/**
 * Builds a new ItemCache on each get(), from the resolved LocalStore and the scope.
 */
public final class StoreFactory implements mc.c {
    public final nc.a_2 itemApiProvider;
    public final ScopedDispatcherProviderB scopeProvider;

    public StoreFactory(nc.a_2 itemApiProvider, ScopedDispatcherProviderB scopeProvider) {
        this.itemApiProvider = itemApiProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        LocalStore itemApi = (LocalStore) this.itemApiProvider.get();
        Rc.K_2 scope = (Rc.K_2) this.scopeProvider.get();
        return new ItemCache(itemApi, scope);
    }
}
