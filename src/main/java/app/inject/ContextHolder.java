package app.inject;

import javax.inject.Provider;

/**
 * Hands out one instance that exists already (the application context, ...): get() returns it.
 */
public final class ContextHolder<T> implements Provider<T> {
    public final T instance;

    public ContextHolder(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
