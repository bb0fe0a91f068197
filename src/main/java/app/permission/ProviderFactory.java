package app.permission;

import di.Provider2;

/**
 * Returns a new PermissionMigration on every get(); nothing is cached.
 */
public final class ProviderFactory implements Provider2 {

    @Override
    public Object get() {
        return new PermissionMigration();
    }
}
