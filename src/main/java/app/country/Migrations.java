/*
 * Holds a single shared MigrationProvider instance.
 */
package app.country;

public abstract class Migrations {
    public static final MigrationProvider factory = new MigrationProvider();
}
