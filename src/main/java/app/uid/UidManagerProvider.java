/*
 * A javax.inject Provider that builds a new UidManager from six injected sources on every get
 * call. Nothing is cached here, so each call also makes new DoubleCheck wrappers. A value memoized
 * by one of those wrappers is therefore shared only within the UidManager that received it, never
 * across separate get calls.
 */
package app.uid;

import app.analytics.Analytics;
import kotlinx.coroutines.CoroutineScope;
import app.di.RequestHandlersProvider;
import app.di.ScopedDispatcherProviderA;
import app.uid2.ComponentFactory;
import app.uid2.PresenterFactory;
import app.uid2.UidPreferencesStore;
import app.uid2.UidRepository;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class UidManagerProvider implements Provider {
    public final RequestHandlersProvider requestHandlersProvider;
    public final PresenterFactory presenterFactory;
    public final ComponentFactory componentFactory;
    public final Provider analyticsProvider;
    public final ScopedDispatcherProviderA scopeProvider;
    public final Provider lazyProvider;

    /**
     * The names do not match what the sources yield, as the casts in get show: presenterFactory
     * supplies the UidPreferencesStore, componentFactory the UidRepository, provider the
     * Analytics, and scopedDispatcherProviderA the CoroutineScope.
     */
    public UidManagerProvider(RequestHandlersProvider requestHandlersProvider, PresenterFactory presenterFactory, ComponentFactory componentFactory, Provider provider, ScopedDispatcherProviderA scopedDispatcherProviderA, Provider lazyProvider) {
        this.requestHandlersProvider = requestHandlersProvider;
        this.presenterFactory = presenterFactory;
        this.componentFactory = componentFactory;
        this.analyticsProvider = provider;
        this.scopeProvider = scopedDispatcherProviderA;
        this.lazyProvider = lazyProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The request handlers and lazyProvider go in as DoubleCheck.provider wrappers. The other
        // dependencies are fetched now and cast, so a binding of the wrong type fails here with
        // ClassCastException.
        return new UidManager(DoubleCheck.provider(this.requestHandlersProvider), (UidPreferencesStore) this.presenterFactory.get(), (UidRepository) this.componentFactory.get(), (Analytics) this.analyticsProvider.get(), (CoroutineScope) this.scopeProvider.get(), DoubleCheck.provider(this.lazyProvider));
    }
}
