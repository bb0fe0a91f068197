package app.inject.lazy;

/** A provider whose value is made on the first get() and then kept. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
