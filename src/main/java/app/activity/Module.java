package app.activity;

/**
 * Gives components access to the shared defaults.
 */
public interface Module {

    /**
     * Points at the single Defaults instance, so all implementers share one set of defaults.
     */
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

}
