package app.di;

import app.coroutine.CoroutineDispatcher;
import inject.Provider2;
import provision.LazyProvider;

public final class ScopedDispatcherProviderE implements Provider2 {
    public final LazyProvider lazyProvider;

    public ScopedDispatcherProviderE(LazyProvider lazyProvider) {
        this.lazyProvider = lazyProvider;
    }

    /**
     * Reads the lazy provider on every call; its value must be a CoroutineDispatcher or the cast
     * throws.
     */
    @Override
    public Object get() {
        return com.google.common.primitives.a_2.e((CoroutineDispatcher) lazyProvider.get(), "dispatcher", null, 1, null);
    }
}
