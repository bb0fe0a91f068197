/*
 * Dagger factory with no inputs that returns a fresh AdapterRegistry on every get call.
 */
package app.adconfig;

public final class SessionBuilderProvider implements dagger.internal.Factory {
    public SessionBuilderProvider() {
    }

    @Override
    public final Object get() {
        return new AdapterRegistry();
    }
}
