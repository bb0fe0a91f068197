package app.adconfig;

public final class SessionDefaultsHolder extends ConfigProvider implements SessionConfig {
    /**
     * Single instance built at class initialisation with a null argument.
     */
    public static final SessionDefaultsHolderCompanion instance = new SessionDefaultsHolderCompanion(null);

    /** The class's companion object; it holds no members of its own. */
    public static final class SessionDefaultsHolderCompanion {
        public SessionDefaultsHolderCompanion(Object marker) {
        }
    }
}
