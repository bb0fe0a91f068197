/*
 * Provider returning a new PreferenceMigration built with argument 1 on every get().
 */
package app.compliance.scanner;

import app.country.PreferenceMigration;
import javax.inject.Provider;

public final class DefaultFactory implements Provider {
    @Override
    public Object get() {
        return new PreferenceMigration(1);
    }
}
