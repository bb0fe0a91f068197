package app.injection;

/**
 * The compliance component, set once the SDK is initialised; null before.
 */
public final class AppComponentHolder {
    public static AppComponent instance;

    private AppComponentHolder() {
    }
}
