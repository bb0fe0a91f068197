/*
 * Supplies a new PreferenceMigration of type 0, the country override move, on each get().
 */
package app.country;

import javax.inject.Provider;

public final class MigrationProvider implements Provider {
    @Override
    public Object get() {
        return new PreferenceMigration(0);
    }
}
