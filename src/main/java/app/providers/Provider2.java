package app.providers;

/** A provider of T; the hand-kept factories implement it raw, the Kotlin ones with their type. */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
