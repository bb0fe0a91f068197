package app.async;

import app.coroutine.CoroutineDispatcher;
import app.coroutine.CoroutineScope;

import ad.providers.DispatcherProvider;
import ad.providers.ProviderConstants;

import inject.Provider2;

/**
 * Builds a new CallbackDispatcher on every get, from the provided scope and the shared dispatcher.
 */
public final class ProviderFactory implements Provider2 {

    public final DispatcherProvider provider;

    public ProviderFactory(DispatcherProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        final CoroutineScope coroutineScope = (CoroutineScope) this.provider.get();
        // Both casts throw if the providers return other types.
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ProviderConstants.dispatcherProvider.get();

        return new CallbackDispatcher(coroutineScope, dispatcher);
    }
}
