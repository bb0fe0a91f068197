/*
 * Checked exception for a wait on an activity result that ran out of time; its message is fixed.
 */
package app.uid2;

public final class ActivityTimeoutException extends Exception {
    public ActivityTimeoutException() {
        super("Timeout while waiting for activity result");
    }
}
