package app.services4;

public abstract class ConfigHolder {
    /**
     * The single process-wide ad provider factory, which AppComponents wraps as preferencesService.
     */
    public static final NavidadAdsProvider instance = new NavidadAdsProvider();
}
