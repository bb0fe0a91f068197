/*
 * Dagger factory that builds a new SessionManager2 on each get. It holds six providers and
 * resolves five of them at get time, casting each result to the constructor's parameter type. The
 * time provider is instead wrapped by DoubleCheck, so that manager gets a provider that creates
 * the time dependency at most once and then reuses it.
 */
package app.session2;

import app.analytics.Analytics;
import app.compliance.scanner.ModuleInterface;
import app.di.ScopedDispatcherProviderA;
import app.network2.JsonParser;

import kotlinx.coroutines.CoroutineScope;

public final class EventTrackerProvider implements dagger.internal.Factory {
    
    public final javax.inject.Provider timeProvider;
    
    public final SessionStoreProvider sessionStoreProvider;
    
    public final ScopedDispatcherProviderA contextProvider;
    
    public final javax.inject.Provider eventQueueProvider;
    
    public final javax.inject.Provider storageProvider;
    
    public final javax.inject.Provider configProvider;
    
    public EventTrackerProvider(javax.inject.Provider timeProvider, SessionStoreProvider sessionStoreProvider, ScopedDispatcherProviderA contextProvider, javax.inject.Provider eventQueueProvider, javax.inject.Provider storageProvider, javax.inject.Provider configProvider) {
        this.timeProvider = timeProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.contextProvider = contextProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
    }
    
    @Override
    public Object get() {
        // Argument order follows the SessionManager2 constructor: eventQueueProvider supplies the
        // JsonParser, storageProvider the Analytics and configProvider the ModuleInterface. A
        // provider of another type fails here with ClassCastException.
        SessionManager2 _tracker = new SessionManager2(
                dagger.internal.DoubleCheck.provider(this.timeProvider),
                (SceneTimeSummary) this.sessionStoreProvider.get(),
                (CoroutineScope) this.contextProvider.get(),
                (JsonParser) this.eventQueueProvider.get(),
                (Analytics) this.storageProvider.get(),
                (ModuleInterface) this.configProvider.get()
              );
        return _tracker;
    }
}
