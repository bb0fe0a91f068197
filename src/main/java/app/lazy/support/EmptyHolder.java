/*
 * Holds one shared EmptyHolder in a static field; the class carries no state.
 */
package app.lazy.support;

public final class EmptyHolder {
    public static final EmptyHolder instance = new EmptyHolder();
}
