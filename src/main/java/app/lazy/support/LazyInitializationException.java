/*
 * NullPointerException subtype with a message, caught by any handler for NullPointerException.
 */
package app.lazy.support;

public final class LazyInitializationException extends NullPointerException {
    public LazyInitializationException(String message) {
        super(message);
    }
}
