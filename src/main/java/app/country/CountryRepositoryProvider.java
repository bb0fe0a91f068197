package app.country;


import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CountryRepositoryProvider implements javax.inject.Provider {
    public final Provider contextProvider;
    public final javax.inject.Provider storeProvider;

    public CountryRepositoryProvider(Provider provider, javax.inject.Provider lazyProvider) {
        this.contextProvider = provider;
        this.storeProvider = lazyProvider;
    }

    @Override
    public Object get() {
        // Passes the context as a once-made Provider rather than a resolved value. Each get() builds a new
        // repository on the dispatcher from storeProvider.
        Provider lazyRef = DoubleCheck.provider(this.contextProvider);
        return new CountryManagerRepository((CoroutineDispatcher) this.storeProvider.get(), lazyRef);
    }
}
