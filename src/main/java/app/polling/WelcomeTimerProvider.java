/*
 * Provider that builds a new PollingObserver on each get, passing it the CoroutineScope taken from
 * the wrapped provider.
 */
package app.polling;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

public final class WelcomeTimerProvider implements Provider {
    public final Provider sourceProvider;

    @Override
    public final Object get() {
        CoroutineScope scope = (CoroutineScope) this.sourceProvider.get();
        return new PollingObserver(scope);
    }

    public WelcomeTimerProvider(Provider provider) {
        this.sourceProvider = provider;
    }
}
