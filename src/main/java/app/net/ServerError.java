/*
 * NetworkException built only from a NetworkResponse, passed straight up.
 */
package app.net;

public final class ServerError extends NetworkException {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
