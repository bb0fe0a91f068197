package provision;

/** A provider of one dependency of a generated factory. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
