package app.net;

/**
 * A failed network request: it carries the server's response when there was one, else its cause.
 */
public class LoadError extends Exception {
    public final NetworkResponse networkResponse;

    public LoadError() {
        this.networkResponse = null;
    }

    public LoadError(NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

    public LoadError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
