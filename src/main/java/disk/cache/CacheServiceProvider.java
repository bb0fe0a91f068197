package disk.cache;

import app.coroutine.CoroutineDispatcher;

import di.api.Provider;

import di.Provider2;
import di.Provider3;
import di.Providers;

import di.provider.LazyProvider;

public final class CacheServiceProvider implements Provider2 {
    public final Provider3 scopeProvider;
    public final LazyProvider factoryProvider;

    public CacheServiceProvider(Provider3 scopeProvider, LazyProvider factoryProvider) {
        this.scopeProvider = scopeProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Each call builds a new MetadataStore. factoryProvider must yield a CoroutineDispatcher or
     * the cast throws ClassCastException.
     */
    @Override
    public Object get() {
        Provider scope = Providers.unwrap(scopeProvider);
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) factoryProvider.get();
        MetadataStore store = new MetadataStore(dispatcher, scope);
        return store;
    }
}
