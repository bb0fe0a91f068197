package app.provider;

/** A provider of one dependency of a generated factory. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
