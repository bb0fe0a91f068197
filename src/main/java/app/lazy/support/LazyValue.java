/*
 * Declares getValue, returning an Object, and isInitialized, returning a boolean.
 */
package app.lazy.support;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
