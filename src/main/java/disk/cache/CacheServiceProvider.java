package disk.cache;

import kotlinx.coroutines.CoroutineDispatcher;

import di.api.Provider;



import dagger.internal.DoubleCheck;

import di.provider.LazyProvider;

public final class CacheServiceProvider implements javax.inject.Provider {
    public final javax.inject.Provider scopeProvider;
    public final LazyProvider factoryProvider;

    public CacheServiceProvider(javax.inject.Provider scopeProvider, LazyProvider factoryProvider) {
        this.scopeProvider = scopeProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Each call builds a new MetadataStore. factoryProvider must yield a CoroutineDispatcher or
     * the cast throws ClassCastException.
     */
    @Override
    public Object get() {
        Provider scope = DoubleCheck.provider(scopeProvider);
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) factoryProvider.get();
        MetadataStore store = new MetadataStore(dispatcher, scope);
        return store;
    }
}
