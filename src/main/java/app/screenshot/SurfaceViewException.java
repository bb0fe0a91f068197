/*
 * A checked exception with the three usual constructors: none, a message, or a message and a
 * cause.
 */
package app.screenshot;

public final class SurfaceViewException extends Exception {
    public SurfaceViewException() {
    }

    public SurfaceViewException(String str) {
        super(str);
    }

    public SurfaceViewException(String str, Throwable th) {
        super(str, th);
    }
}
