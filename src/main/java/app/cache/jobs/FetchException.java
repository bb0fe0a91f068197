/*
 * Checked exception for fetch failures, built from either a message or an underlying throwable.
 */
package app.cache.jobs;

// fetch-internal exception wrapper
public final class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(Throwable cause) {
        super(cause);
    }
}
