/*
 * Dagger factory returning a fresh, empty ListenerHolder on every get.
 */
package app.session2;

public final class ListenerHolderProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        return new ListenerHolder();
    }
}
