package app.adconfig;

public final class SessionBuilderProvider implements mc.c {
    public SessionBuilderProvider() {
    }

    @Override
    public final Object get() {
        return new AdapterRegistry();
    }
}
