/*
 * Checked exception for a failed result, built with or without a message.
 */
package app.uid2;

public final class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }

    public ResultException() {
        super();
    }
}
