package app.presenter;

import inject.Provider2;
import inject.Providers;

import welcome.ContextProvider;

public final class ScopeProviderFactory implements Provider2 {
    public final ContextProvider sourceProvider;

    public ScopeProviderFactory(ContextProvider contextProvider) {
        this.sourceProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Each get() wraps the source provider with Providers.lazy and builds a new AutoNewsCache.
        return new AutoNewsCache(Providers.lazy(this.sourceProvider));
    }
}
