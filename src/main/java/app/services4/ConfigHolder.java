package app.services4;

public abstract class ConfigHolder {
    /**
     * A single process-wide MutexGuard, which AppComponents wraps as preferencesService.
     */
    public static final MutexGuard instance = new MutexGuard();
}
