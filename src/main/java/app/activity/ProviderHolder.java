package app.activity;

/**
 * Stores the reference to a specific provider for later use.
 */
public abstract class ProviderHolder {

    /**
     * One instance is created when the class loads and is shared by all callers.
     */
    public static final SchedulerProvider schedulerProvider = new SchedulerProvider();
}
