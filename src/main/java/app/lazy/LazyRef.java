package app.lazy;

/** A reference to a value that is made when it is first asked for. */
public interface LazyRef<T> extends javax.inject.Provider<T> {
}
