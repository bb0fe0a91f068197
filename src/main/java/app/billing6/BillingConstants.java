/*
 * Shares one NetworkWorkEnqueuer and one lock object across all callers.
 */
package app.billing6;

public abstract class BillingConstants {
    public static final NetworkWorkEnqueuer instance = new NetworkWorkEnqueuer();

    public static final Object lock = new Object();
}
