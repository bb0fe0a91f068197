package di;

/**
 * A provider of one kind of value, handed to the factories that read it (the shared preferences,
 * ...).
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
