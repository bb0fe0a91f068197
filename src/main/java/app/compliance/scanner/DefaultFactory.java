package app.compliance.scanner;

import app.country.PreferenceMigration;
import app.inject.Provider2;

/**
 * Each get() builds a new PreferenceMigration with argument 1; nothing is cached.
 */
public final class DefaultFactory implements Provider2 {
    @Override
    public Object get() {
        return new PreferenceMigration(1);
    }
}
