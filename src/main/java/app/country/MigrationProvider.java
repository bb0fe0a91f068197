package app.country;

import app.provider.Provider2;

public final class MigrationProvider implements Provider2 {
    @Override
    public Object get() {
        // Returns a new instance on each call; type 0 is the country override move.
        return new PreferenceMigration(0);
    }
}
