/*
 * Provider that builds a new AdvertisingIdManager on every get() from the holder's Context, a
 * CoroutineDispatcher, a CoroutineScope and a DoubleCheck wrapper over singleProvider. Each call
 * creates a new wrapper, so each manager gets its own cached value rather than one shared across
 * managers.
 */
package app.compliance.scanner;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.di.ScopedDispatcherProviderA;
import app.di.SingleImplementationProvider;
import app.inject.ContextHolder;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ManagerFactory implements javax.inject.Provider {
    public final ContextHolder contextHolder;
    public final Provider dispatcherProvider;
    public final ScopedDispatcherProviderA scopeProvider;
    public final SingleImplementationProvider singleProvider;

    public ManagerFactory(
        ContextHolder contextHolder,
        Provider dispatcherProvider,
        ScopedDispatcherProviderA scopeProvider,
        SingleImplementationProvider singleProvider
    ) {
        this.contextHolder = contextHolder;
        this.dispatcherProvider = dispatcherProvider;
        this.scopeProvider = scopeProvider;
        this.singleProvider = singleProvider;
    }

    @Override
    public Object get() {
        // The Context is read straight from the holder's public instance field, not through a
        // provider, so it is the same object on every call.
        Context ctx = (Context) this.contextHolder.instance;
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.dispatcherProvider.get();
        CoroutineScope scope = (CoroutineScope) this.scopeProvider.get();
        // Wrapped with DoubleCheck.provider instead of calling get() here, so its value is not produced
        // while the manager is being built.
        Provider singleProvider = DoubleCheck.provider(this.singleProvider);
        return new AdvertisingIdManager(ctx, dispatcher, scope, singleProvider);
    }
}
