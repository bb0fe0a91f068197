/*
 * Shared single instances of the two field-less factories, created when this class loads.
 */
package app.session2;

public abstract class Providers {
    public static final ListenerHolderProvider listenerProvider = new ListenerHolderProvider();
    
    public static final SessionPrefsMigrationProvider sessionPrefsMigrationProvider = new SessionPrefsMigrationProvider();
}
