/*
 * Provider that creates a new PermissionMigration on every get call.
 */
package app.permission;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {

    @Override
    public Object get() {
        return new PermissionMigration();
    }
}
