package mc;

/**
 * Dagger's instance factory under its shortened name: a provider that always gives the one
 * instance (a) it was made with.
 */
public final class d_2<T> implements javax.inject.Provider<T> {
    public final T a;

    private d_2(T instance) {
        this.a = instance;
    }

    public static <T> d_2<T> a(T instance) {
        return new d_2<>(instance);
    }

    @Override
    public T get() {
        return a;
    }
}
