package app.presenter;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;



public final class ScopeProviderFactory implements Provider {
    public final Provider sourceProvider;

    public ScopeProviderFactory(Provider contextProvider) {
        this.sourceProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Each get() wraps the source provider with DoubleCheck.lazy and builds a new SharedPrefsAutoNewsStore.
        return new SharedPrefsAutoNewsStore(DoubleCheck.provider(this.sourceProvider));
    }
}
