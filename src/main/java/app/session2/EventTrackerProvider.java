package app.session2;

import app.analytics.Analytics;
import app.compliance.scanner.ModuleInterface;
import app.di.ScopedDispatcherProviderA;
import app.network2.JsonParser;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new SessionManager2 on every get, taking each dependency from its provider at that
 * moment.
 */
public final class EventTrackerProvider implements mc.c {
    
    public final mc.a_2 timeProvider;
    
    public final SessionStoreProvider sessionStoreProvider;
    
    public final ScopedDispatcherProviderA contextProvider;
    
    public final nc.a_2 eventQueueProvider;
    
    public final mc.a_2 storageProvider;
    
    public final nc.a_2 configProvider;
    
    public EventTrackerProvider(mc.a_2 timeProvider, SessionStoreProvider sessionStoreProvider, ScopedDispatcherProviderA contextProvider, nc.a_2 eventQueueProvider, mc.a_2 storageProvider, nc.a_2 configProvider) {
        this.timeProvider = timeProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.contextProvider = contextProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
    }
    
    @Override
    public Object get() {
        // Argument order must match the SessionManager2 constructor; each result is cast to its
        // parameter type, so a provider bound to the wrong type throws ClassCastException here.
        SessionManager2 _tracker = new SessionManager2(
                mc.b_2.b(this.timeProvider),
                (SceneTimeSummary) this.sessionStoreProvider.get(),
                (CoroutineScope) this.contextProvider.get(),
                (JsonParser) this.eventQueueProvider.get(),
                (Analytics) this.storageProvider.get(),
                (ModuleInterface) this.configProvider.get()
              );
        return _tracker;
    }
}
