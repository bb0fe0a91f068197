package app.net;

/**
 * The request got no answer from the server: the connection failed or broke off.
 */
public final class NetworkFailure extends NetworkException {
    public NetworkFailure(Throwable cause) {
        super(cause);
    }
}
