package app.adconfig;

public final class SessionDefaultsHolder extends ConfigProvider {
    /**
     * Single instance built at class initialisation with a null argument.
     */
    public static final SessionDefaultsHolderCompanion instance = new SessionDefaultsHolderCompanion(null);
}
