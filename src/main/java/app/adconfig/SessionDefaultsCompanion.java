package app.adconfig;

/** The companion of SessionDefaults; it holds no state, the marker argument is unused. */
public final class SessionDefaultsCompanion {
    public SessionDefaultsCompanion(Object marker) {
    }
}
