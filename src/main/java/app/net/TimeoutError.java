/*
 * NetworkException subtype built either empty or around a causing Throwable.
 */
package app.net;

public final class TimeoutError extends NetworkException {

    public TimeoutError() {
    }

    public TimeoutError(Throwable th) {
        super(th);
    }
}
