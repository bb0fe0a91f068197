/*
 * Each get casts the wrapped provider's value to CoroutineDispatcher and returns a_2.e applied to
 * it with the string "dispatcher"; nothing is cached between calls.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

public final class ScopedDispatcherProviderB implements Provider {
    public final Provider lazyProvider;

    public ScopedDispatcherProviderB(Provider lazyProvider) {
        this.lazyProvider = lazyProvider;
    }

    @Override
    public Object get() {
        return com.google.common.primitives.a_2.e((CoroutineDispatcher) lazyProvider.get(), "dispatcher", null, 1, null);
    }
}
