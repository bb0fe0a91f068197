package injection;

/** A provider of a value made when it is first asked for. */
public interface LazyProvider<T> extends javax.inject.Provider<T> {
}
