/*
 * Provider that builds a new PermissionStore from three injected providers on each get.
 * dispatcherProvider is passed on unresolved, wrapped by DoubleCheck.provider, so repeated gets on
 * the wrapper return one instance.
 */
package app.permission;

import app.activity.ServiceProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import app.session2.SessionProvider;


import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class StoreFactory implements javax.inject.Provider {

    public final javax.inject.Provider prefsProvider;
    public final javax.inject.Provider dispatcherProvider;
    public final ServiceProvider scopeProvider;

    public StoreFactory(javax.inject.Provider prefs, javax.inject.Provider dispatcher, ServiceProvider scope) {
        this.prefsProvider = prefs;
        this.dispatcherProvider = dispatcher;
        this.scopeProvider = scope;
    }

    @Override
    public Object get() {
        // prefsProvider must yield a SessionProvider, which becomes the store's first argument;
        // any other type fails the cast.
        Object storeFlow = (SessionProvider) prefsProvider.get();

        // dispatcherProvider is wrapped with DoubleCheck.lazy instead of being resolved here.
        Provider providers = DoubleCheck.provider(dispatcherProvider);

        // scopeProvider must yield the CoroutineDispatcher, which is passed last to the store.
        Object dispatcher = (CoroutineDispatcher) scopeProvider.get();

        return new PermissionStore((SessionProvider) storeFlow, providers, (CoroutineDispatcher)
                dispatcher);
    }
}
