package mc;

/**
 * Dagger's double-check under its shortened name: c wraps a provider so that its value is made
 * once, on the first get, and then kept.
 */
public final class b_2 {
    private b_2() {
    }

    public static <T> javax.inject.Provider<T> c(javax.inject.Provider<T> delegate) {
        return dagger.internal.DoubleCheck.provider(delegate);
    }
}
