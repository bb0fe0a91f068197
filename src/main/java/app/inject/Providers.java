package app.inject;

import javax.inject.Provider;

/** Wraps providers so that their value is made once, on first use, by whichever thread asks first. */
public final class Providers {
    private Providers() {
    }

    public static <T> Provider<T> lazy(javax.inject.Provider<T> source) {
        return new Provider<T>() {
            private volatile boolean made;
            private T value;

            @Override
            public T get() {
                if (!made) {
                    synchronized (this) {
                        if (!made) {
                            value = source.get();
                            made = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
