/*
 * Provider that builds a new CallbackDispatcher on every get() call. It pairs the coroutine scope
 * from the injected DispatcherProvider with the shared main dispatcher.
 */
package app.async;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import ad.providers.DispatcherProvider;
import ad.providers.ProviderConstants;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {

    public final DispatcherProvider provider;

    public ProviderFactory(DispatcherProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // The cast throws ClassCastException if the provider returns something other than a
        // CoroutineScope.
        final CoroutineScope coroutineScope = (CoroutineScope) this.provider.get();
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ProviderConstants.mainDispatcherProvider.get();

        return new CallbackDispatcher(coroutineScope, dispatcher);
    }
}
