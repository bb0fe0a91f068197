package loader;

/**
 * Generic callback that receives one object of type T to load.
 */
public interface Loader<T> {
    void load(T obj);
}
