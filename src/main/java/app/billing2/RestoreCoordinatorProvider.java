/*
 * Dagger factory that builds a new PurchaseStorage from a coroutine dispatcher and a memoizing
 * wrapper around the scope provider.
 */
package app.billing2;

import app.activity.ServiceProvider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RestoreCoordinatorProvider implements Factory {

    public final Provider scope;
    public final ServiceProvider flowProvider;

    public RestoreCoordinatorProvider(Provider scope, ServiceProvider flowProvider) {
        this.scope = scope;
        this.flowProvider = flowProvider;
    }

    @Override
    public Object get() {
        // A new wrapper is created on each get(), so its single cached value is shared only within
        // one PurchaseStorage.
        Provider ctx = DoubleCheck.provider(scope);
        CoroutineDispatcher flow = (CoroutineDispatcher) flowProvider.get();
        return new PurchaseStorage(flow, ctx);
    }
}
