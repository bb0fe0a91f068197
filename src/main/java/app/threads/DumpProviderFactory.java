package app.threads;

import app.coroutine.CoroutineDispatcher;

import inject.Provider2;

import providers.LazyProvider;

/**
 * Builds ThreadDependencies from a new collector and the dispatcher supplied by scopeProvider.
 */
public final class DumpProviderFactory implements Provider2 {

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
