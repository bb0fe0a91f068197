package app.inject.source;

/** A provider of a value that a factory reads only when it builds its object. */
public interface LazyProvider<T> extends javax.inject.Provider<T> {
}
