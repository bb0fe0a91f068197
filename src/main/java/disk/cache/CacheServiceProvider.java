/*
 * Builds a MetadataStore from a coroutine dispatcher and a memoizing wrapper around the scope
 * provider.
 */
package disk.cache;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;



import dagger.internal.DoubleCheck;


public final class CacheServiceProvider implements javax.inject.Provider {
    public final javax.inject.Provider scopeProvider;
    public final javax.inject.Provider factoryProvider;

    public CacheServiceProvider(javax.inject.Provider scopeProvider, javax.inject.Provider factoryProvider) {
        this.scopeProvider = scopeProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public Object get() {
        // The wrapper resolves the scope at most once, but a new wrapper is made on every get
        // call.
        Provider scope = DoubleCheck.provider(scopeProvider);
        // factoryProvider must yield a CoroutineDispatcher or this cast throws.
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) factoryProvider.get();
        // A new store is returned on each call.
        MetadataStore store = new MetadataStore(dispatcher, scope);
        return store;
    }
}
