/*
 * Dagger factory that returns a new PurchaseGuard on each get(), built from the current
 * PurchaseQueue and a lazily resolved client dependency.
 */
package app.billing2;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReceiptValidatorProvider implements Factory {

    public final Provider repositoryProvider;
    public final Provider clientProvider;

    public ReceiptValidatorProvider(Provider repositoryProvider, Provider clientProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        PurchaseQueue queue = (PurchaseQueue) repositoryProvider.get();
        // DoubleCheck.lazy defers clientProvider.get() until first use and then caches that value.
        Lazy provider = DoubleCheck.lazy(clientProvider);
        return new PurchaseGuard(queue, provider);
    }
}
