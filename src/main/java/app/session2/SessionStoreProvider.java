/*
 * Dagger factory that builds a new SceneTimeSummary on each get from a DoubleCheck-cached time
 * provider and a ListenerHolder from fileProvider. fileProvider must supply a ListenerHolder or
 * the cast fails.
 */
package app.session2;

public final class SessionStoreProvider implements dagger.internal.Factory {
    public final javax.inject.Provider timeProvider;
    public final javax.inject.Provider fileProvider;
    
    public SessionStoreProvider(javax.inject.Provider timeProvider, javax.inject.Provider fileProvider) {
        this.timeProvider = timeProvider;
        this.fileProvider = fileProvider;
    }
    
    @Override
    public Object get() {
        SceneTimeSummary _sessionStore = new SceneTimeSummary(
                dagger.internal.DoubleCheck.provider(this.timeProvider),
                (ListenerHolder) this.fileProvider.get()
              );
        return _sessionStore;
    }
}
