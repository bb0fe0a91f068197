/*
 * LoadError subtype whose constructors pass nothing, a NetworkResponse or a cause straight to
 * LoadError.
 */
package app.net;

public class NetworkException extends LoadError {

    public NetworkException() {
    }

    public NetworkException(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public NetworkException(Throwable th) {
        super(th);
    }
}
