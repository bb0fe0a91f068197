package app.uid2;

/**
 * Ends a pending activity result when the user cancelled the activity.
 */
public final class CancelledException extends Exception {
    public CancelledException(String message) {
        super(message);
    }
}
