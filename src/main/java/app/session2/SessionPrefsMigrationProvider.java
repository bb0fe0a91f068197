/*
 * Dagger factory returning a new SessionPrefsMigration on every get.
 */
package app.session2;

public final class SessionPrefsMigrationProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        return new SessionPrefsMigration();
    }
}
