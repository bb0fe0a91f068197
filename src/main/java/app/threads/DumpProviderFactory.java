/*
 * Builds ThreadDependencies by pairing a new StackTraces with the dispatcher from an injected
 * provider.
 */
package app.threads;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class DumpProviderFactory implements Provider {

    public final Provider scopeProvider;

    public DumpProviderFactory(Provider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        StackTraces collector = (StackTraces) DumpFactoryHolder.collectorFactory.get();
        Object dispatcher = this.scopeProvider.get();
        // The cast throws ClassCastException if the scope provider yields anything other than a
        // CoroutineDispatcher.
        return new ThreadDependencies(collector, (CoroutineDispatcher) dispatcher);
    }
}
