package app.session2;

public final class SessionStoreProvider implements mc.c {
    public final mc.a_2 timeProvider;
    public final nc.a_2 fileProvider;
    
    public SessionStoreProvider(mc.a_2 timeProvider, nc.a_2 fileProvider) {
        this.timeProvider = timeProvider;
        this.fileProvider = fileProvider;
    }
    
    @Override
    public Object get() {
        // Each call builds a new store around whatever holder the second provider returns at that
        // moment.
        SceneTimeSummary _sessionStore = new SceneTimeSummary(
                mc.b_2.b(this.timeProvider),
                (ListenerHolder) this.fileProvider.get()
              );
        return _sessionStore;
    }
}
