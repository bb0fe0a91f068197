package provision;

/** Wraps a provider so that its value is made once, on the first get, and then kept. */
public final class Providers {
    private Providers() {
    }

    public static <T> javax.inject.Provider<T> lazy(javax.inject.Provider<T> source) {
        return app.inject.Providers.lazy(source);
    }
}
