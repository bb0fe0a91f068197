package app.permission;

import app.activity.ServiceProvider;
import app.coroutine.CoroutineDispatcher;
import app.session2.SessionProvider;
import di.Provider2;
import di.Provider3;
import di.Providers;
import di.lazy.Provider;

/**
 * Builds a new PermissionStore on every get().
 */
public final class StoreFactory implements Provider2 {

    public final Provider3 prefsProvider;
    public final Provider3 dispatcherProvider;
    public final ServiceProvider scopeProvider;

    public StoreFactory(Provider3 prefs, Provider3 dispatcher, ServiceProvider scope) {
        this.prefsProvider = prefs;
        this.dispatcherProvider = dispatcher;
        this.scopeProvider = scope;
    }

    @Override
    public Object get() {
        // The value from prefsProvider is used as the SessionProvider argument.
        Object storeFlow = (SessionProvider) prefsProvider.get();

        // dispatcherProvider is wrapped with Providers.lazy instead of being resolved here.
        Provider providers = Providers.lazy(dispatcherProvider);

        // The value from scopeProvider is used as the CoroutineDispatcher argument.
        Object dispatcher = (CoroutineDispatcher) scopeProvider.get();

        return new PermissionStore((SessionProvider) storeFlow, providers, (CoroutineDispatcher)
                dispatcher);
    }
}
