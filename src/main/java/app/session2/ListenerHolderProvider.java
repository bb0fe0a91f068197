package app.session2;

public final class ListenerHolderProvider implements mc.c {
    /**
     * Returns a new holder on every call; nothing is cached here.
     */
    @Override
    public Object get() {
        return new ListenerHolder();
    }
}
