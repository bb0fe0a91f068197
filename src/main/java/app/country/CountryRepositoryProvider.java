package app.country;

import app.lazy.LazyProvider;
import app.lazy.LazyRef;
import app.provider.Provider;
import app.provider.Provider2;
import app.provider.Providers;
import app.coroutine.CoroutineDispatcher;

public final class CountryRepositoryProvider implements Provider2 {
    public final Provider contextProvider;
    public final LazyProvider storeProvider;

    public CountryRepositoryProvider(Provider provider, LazyProvider lazyProvider) {
        this.contextProvider = provider;
        this.storeProvider = lazyProvider;
    }

    @Override
    public Object get() {
        // Passes the context as a LazyRef rather than a resolved value. Each get() builds a new
        // repository on the dispatcher from storeProvider.
        LazyRef lazyRef = Providers.unwrap(this.contextProvider);
        return new CountryManagerRepository((CoroutineDispatcher) this.storeProvider.get(), lazyRef);
    }
}
