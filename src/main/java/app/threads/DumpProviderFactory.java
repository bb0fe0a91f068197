package app.threads;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import providers.LazyProvider;

/**
 * Builds ThreadDependencies from a new collector and the dispatcher supplied by scopeProvider.
 */
public final class DumpProviderFactory implements Provider {

    public final LazyProvider scopeProvider;

    public DumpProviderFactory(LazyProvider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        StackTraces collector = (StackTraces) DumpFactoryHolder.collectorFactory.get();
        Object dispatcher = this.scopeProvider.get();
        return new ThreadDependencies(collector, (CoroutineDispatcher) dispatcher);
    }
}
