/*
 * Dagger factory that builds a new UidRepository on every get call. It uses the held context, the
 * Analytics from the reporter provider and the CoroutineDispatcher from the dispatcher provider.
 */
package app.uid2;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import app.analytics.Analytics;

public final class ComponentFactory implements dagger.internal.Factory {
    public final di.ContextHolder contextProvider;
    public final javax.inject.Provider reporterProvider;
    public final javax.inject.Provider dispatcherProvider;

    /**
     * The reporter provider comes first here, before the context holder. Wiring code must pass the
     * arguments in this order.
     */
    public ComponentFactory(javax.inject.Provider reporterProvider, di.ContextHolder contextProvider, javax.inject.Provider dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.reporterProvider = reporterProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // The context is read straight from the holder's field instead of through a provider call.
        Context context = (Context) this.contextProvider.a;
        Analytics reporter = (Analytics) this.reporterProvider.get();
        // Provider results are cast, so a binding of the wrong type fails here with
        // ClassCastException.
        CoroutineDispatcher dispatcherIO = (CoroutineDispatcher) this.dispatcherProvider.get();
        return new UidRepository(context, reporter, dispatcherIO);
    }
}
