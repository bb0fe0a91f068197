package app.provider;

import javax.inject.Provider;

/** Turns a provider into a reference whose value is made once, on first use, and then kept. */
public final class Providers {
    private Providers() {
    }

    public static <T> Provider<T> unwrap(javax.inject.Provider<T> source) {
        javax.inject.Provider<T> once = app.inject.Providers.lazy(source);
        return once::get;
    }
}
