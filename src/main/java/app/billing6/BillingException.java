/*
 * Checked exception that carries a message together with the underlying cause.
 */
package app.billing6;

public final class BillingException extends Exception {
    public BillingException(String str, Throwable th) {
        super(str, th);
    }
}
