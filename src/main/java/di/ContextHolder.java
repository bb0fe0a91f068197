package di;

import javax.inject.Provider;

/**
 * A provider of one instance that exists already (the context, the settings, the property change
 * support): get() hands back that same instance.
 */
public final class ContextHolder<T> implements Provider<T>, dagger.Lazy<T> {
    public final T a;

    private ContextHolder(T instance) {
        this.a = instance;
    }

    public static <T> ContextHolder<T> of(T instance) {
        return new ContextHolder<>(instance);
    }

    /** The held instance, as the Kotlin factories read it. */
    public T getValue() {
        return a;
    }

    /** The held instance under the names the activity and application factories read. */
    public T getInstance() {
        return a;
    }

    public T getContext() {
        return a;
    }

    @Override
    public T get() {
        return a;
    }
}
