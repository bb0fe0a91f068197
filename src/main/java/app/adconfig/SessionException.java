/*
 * Checked exception that carries an integer code alongside its message.
 */
package app.adconfig;

public final class SessionException extends Exception {
    public final int code;

    public SessionException(int i, String message) {
        super(message);
        this.code = i;
    }
}
