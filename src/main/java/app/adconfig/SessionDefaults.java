/*
 * Exposes one shared SessionDefaultsCompanion, created when the class initializes.
 */
package app.adconfig;

public abstract class SessionDefaults {
    public static final SessionDefaultsCompanion instance = new SessionDefaultsCompanion(null);
}
